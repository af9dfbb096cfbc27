package com.telvifen.parent.ui;

import android.view.View;

class NextMonthClickListener4 implements View.OnClickListener {
    final CalendarFragment3 owner;

    NextMonthClickListener4(CalendarFragment3 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // Does not look at the clicked view.
        this.owner.releaseCalendar();
    }
}
