/*
 * Tracks the selected row in the attendance adapter's shared rootView field and clears the
 * previous row's selected state before marking the clicked view.
 */
package com.telvifen.parent.adapter;

import android.view.View;

// keeps only the last clicked view selected
class SelectionListener implements android.view.View.OnClickListener {
    final AttendanceAdapter adapter;

    SelectionListener(AttendanceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        if (adapter.rootView != null)
            adapter.rootView.setSelected(false);

        v.setSelected(true);
        adapter.rootView = v;

    }
}
