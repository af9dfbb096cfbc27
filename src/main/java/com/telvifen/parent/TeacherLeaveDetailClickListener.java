package com.telvifen.parent;

import android.view.View;

class TeacherLeaveDetailClickListener implements View.OnClickListener {
    /**
     * Forwards every click, whatever the view, to the activity's toggleFavorite.
     */
    final TeacherLeaveDetailActivity_ activity;

    TeacherLeaveDetailClickListener(TeacherLeaveDetailActivity_ teacherLeaveDetailActivity_) {
        this.activity = teacherLeaveDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.toggleFavorite();
    }
}
