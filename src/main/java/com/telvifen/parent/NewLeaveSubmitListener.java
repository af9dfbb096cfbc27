/*
 * Click listener that passes every click, whatever view was clicked, to closeActivity on the given
 * NewLeaveActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class NewLeaveSubmitListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveSubmitListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
