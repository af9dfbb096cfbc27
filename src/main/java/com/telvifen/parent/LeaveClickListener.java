/*
 * Click handler that asks the given NewLeaveActivity_ screen to open its to-date picker.
 */
package com.telvifen.parent;

import android.view.View;

class LeaveClickListener implements View.OnClickListener {

    private final NewLeaveActivity_ activity;

    LeaveClickListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showToDatePicker();
    }
}
