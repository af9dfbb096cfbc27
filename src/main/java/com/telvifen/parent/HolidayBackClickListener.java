/*
 * Click listener that calls close on the HolidayDetailActivity_ it was given, whatever view fired
 * the click.
 */
package com.telvifen.parent;

import android.view.View;

class HolidayBackClickListener implements View.OnClickListener {
    final HolidayDetailActivity_ activity;

    HolidayBackClickListener(HolidayDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.close();
    }
}
