/*
 * Click listener that forwards any click on its view to the teacher leave detail screen's
 * closeScreen method.
 */
package com.telvifen.parent;

import android.view.View;

class TeacherLeaveDetailBackListener implements View.OnClickListener {
    final TeacherLeaveDetailActivity_ activity;

    TeacherLeaveDetailBackListener(TeacherLeaveDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeScreen();
    }
}
