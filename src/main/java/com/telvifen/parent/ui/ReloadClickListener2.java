/*
 * Forwards any click on its view to clearEvents on the HolidayFragment2 given at construction.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ReloadClickListener2 implements View.OnClickListener {
    final HolidayFragment2 owner;

    ReloadClickListener2(HolidayFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.clearEvents();
    }
}
