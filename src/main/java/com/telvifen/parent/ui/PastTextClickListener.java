package com.telvifen.parent.ui;

import android.view.View;

class PastTextClickListener implements View.OnClickListener {
    final ExamScheduleFragment2 owner;

    PastTextClickListener(ExamScheduleFragment2 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // Does not look at the clicked view.
        this.owner.showTabOne();
    }
}
