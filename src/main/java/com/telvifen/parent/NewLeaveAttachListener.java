/*
 * Click listener that passes every click, whatever view was clicked, to noOp on the given
 * NewLeaveActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class NewLeaveAttachListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveAttachListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.noOp();
    }
}
