/*
 * Forwards any click on its view to reloadEvents of the HolidayFragment2 it was created with.
 */
package com.telvifen.parent.ui;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final HolidayFragment2 owner;

    CancelClickListener(HolidayFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reloadEvents();
    }
}
