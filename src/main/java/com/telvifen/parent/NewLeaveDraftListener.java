/*
 * Click listener that passes every click, whatever view was clicked, to submitLeave on the given
 * NewLeaveActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class NewLeaveDraftListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveDraftListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLeave();
    }
}
