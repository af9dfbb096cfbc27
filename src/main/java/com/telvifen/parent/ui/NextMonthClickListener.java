/*
 * Click listener whose every click calls showPreviousMonth on the owning CalendarFragment,
 * whatever view was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class NextMonthClickListener implements View.OnClickListener {
    final CalendarFragment owner;

    NextMonthClickListener(CalendarFragment fragment) {
        owner = fragment;
    }


    @Override
    public void onClick(View v) {

        owner.showPreviousMonth();
    }
}
