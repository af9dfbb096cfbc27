/*
 * Click listener that passes every click, whatever view was clicked, to closeScreen on the given
 * MessageDetailActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class MessageCloseListener implements View.OnClickListener {
    final MessageDetailActivity_ activity;

    MessageCloseListener(MessageDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
