/*
 * Listener for the calendar's right arrow; a click only calls clearCalendar on its fragment.
 */
package com.telvifen.parent.ui;

import android.view.View;

class NextMonthClickListener3 implements View.OnClickListener {
    final CalendarFragment2 owner;

    NextMonthClickListener3(CalendarFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearCalendar();
    }
}
