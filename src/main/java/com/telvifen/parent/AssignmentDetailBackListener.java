/*
 * Click listener that forwards any click on its view to the assignment detail screen's closeScreen
 * method, whichever view fired.
 */
package com.telvifen.parent;

import android.view.View;

class AssignmentDetailBackListener implements View.OnClickListener {
    final AssignmentDetailActivity_ activity;

    AssignmentDetailBackListener(AssignmentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
