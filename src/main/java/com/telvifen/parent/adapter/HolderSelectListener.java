/*
 * Keeps one selected row for a TimeTableAdapter: each click deselects the adapter's stored
 * rootView, selects the clicked one and stores it there.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class HolderSelectListener implements View.OnClickListener{
    final TimeTableAdapter holder;

    HolderSelectListener(TimeTableAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.rootView != null) {
            holder.rootView.setSelected(false);
        }
        view.setSelected(true);
        holder.rootView = view;
    }
}
