/*
 * Click listener that calls goBack on the StudentLeaveDetailActivity_ it was given, for any
 * clicked view.
 */
package com.telvifen.parent;

import android.view.View;

class StudentLeaveBackClickListener implements View.OnClickListener {
    final StudentLeaveDetailActivity_ activity;

    StudentLeaveBackClickListener(StudentLeaveDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.goBack();
    }
}
