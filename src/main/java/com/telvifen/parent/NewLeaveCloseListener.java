/*
 * Click listener that passes every click, whatever view was clicked, to showFromDatePicker on the
 * given NewLeaveActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class NewLeaveCloseListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveCloseListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFromDatePicker();
    }
}
