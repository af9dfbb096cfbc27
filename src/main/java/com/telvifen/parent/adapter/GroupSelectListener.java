/*
 * Keeps one selected row for a FeesPendingAdapter: each click deselects the adapter's stored view,
 * selects the clicked one and stores it there.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class GroupSelectListener implements View.OnClickListener{
    final FeesPendingAdapter holder;

    GroupSelectListener(FeesPendingAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.view != null) {
            holder.view.setSelected(false);
        }
        view.setSelected(true);
        holder.view = view;
    }
}
