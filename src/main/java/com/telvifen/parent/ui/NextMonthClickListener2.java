/*
 * Click listener that asks its FoodCalendarFragment to reload the calendar; that fragment attaches
 * it to the next-month arrow in onViewChanged.
 */
package com.telvifen.parent.ui;

import android.view.View;

class NextMonthClickListener2 implements View.OnClickListener {

    final FoodCalendarFragment owner;

    NextMonthClickListener2(FoodCalendarFragment foodcalendarfragment)
    {
        owner = foodcalendarfragment;
    }

    @Override
    public void onClick(View view)
    {
        owner.reloadCalendar();
    }
}
