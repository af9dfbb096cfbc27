/*
 * Keeps exactly one view marked selected across clicks by remembering it on the student list
 * adapter.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class SelectionClickListener5 implements View.OnClickListener {
    final StudentListAdapter holder;

    SelectionClickListener5(StudentListAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Unmarks the previously selected view before marking the tapped one.
        if (holder.selectedView != null) {
            holder.selectedView.setSelected(false);
        }
        view.setSelected(true);
        holder.selectedView = view;
    }
}
