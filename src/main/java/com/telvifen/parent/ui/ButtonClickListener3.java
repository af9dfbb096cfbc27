/*
 * Click listener that moves the given CalendarFragment forward one month by calling showNextMonth
 * on every click.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ButtonClickListener3 implements View.OnClickListener {

    final CalendarFragment calendarFragment;

    ButtonClickListener3(CalendarFragment calendarFragment) {
        this.calendarFragment = calendarFragment;
    }

    @Override
    public void onClick(View view) {
        calendarFragment.showNextMonth();
    }

}
