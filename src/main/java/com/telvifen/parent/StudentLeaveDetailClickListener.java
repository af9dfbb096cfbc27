/*
 * Click handler that forwards every click to goBack on the StudentLeaveDetailActivity_ passed to
 * its constructor.
 */
package com.telvifen.parent;

import android.view.View;

class StudentLeaveDetailClickListener implements View.OnClickListener {

    final StudentLeaveDetailActivity_ activity;

    StudentLeaveDetailClickListener(StudentLeaveDetailActivity_ ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }

}
