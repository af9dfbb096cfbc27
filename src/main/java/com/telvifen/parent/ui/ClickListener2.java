/*
 * Forwards a view click to the refreshCalendar method of its CalendarFragment2 owner.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ClickListener2 implements View.OnClickListener {
    final CalendarFragment2 owner;
    ClickListener2(CalendarFragment2 owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.refreshCalendar();
    }
}
