/*
 * Click listener that passes every click, whatever view was clicked, to toggleFavorite on the
 * given MessageDetailActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class MessageFavoriteListener implements View.OnClickListener {
    final MessageDetailActivity_ activity;

    MessageFavoriteListener(MessageDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
