/*
 * Keeps one row selected: it clears the adapter's previously stored view, if any, then marks the
 * clicked view and stores it.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class HolidayItemClickListener implements View.OnClickListener {

    final HolidayAdapter2 adapter;

    HolidayItemClickListener(HolidayAdapter2 adapter) {

        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        if (adapter.selectedView != null) {
            adapter.selectedView.setSelected(false);
        }
        v.setSelected(true);
        adapter.selectedView = v;
    }
}
