package com.telvifen.parent.ui;

import android.view.View;

class PrevMonthClickListener implements View.OnClickListener {
    final CalendarFragment3 owner;

    PrevMonthClickListener(CalendarFragment3 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used.
        this.owner.refreshCalendar();
    }
}
