/*
 * Single-selection click handler for NavigationAdapter rows: it clears the selected state of the
 * previously selected view, records the holder's current adapter position, marks the clicked view
 * selected and keeps it, then tells the adapter's listener, if one is set.
 */
package com.telvifen.parent;

import android.view.View;

class SelectableItemClickListener implements View.OnClickListener {

    final NavigationAdapter adapter;
    final NavigationAdapter.NavViewHolder holder;

    SelectableItemClickListener(NavigationAdapter adp, NavigationAdapter.NavViewHolder vh) {
        adapter = adp;
        holder = vh;
    }

    @Override
    public void onClick(View view) {

        // selectedView is null until the first click, so there is nothing to clear then.
        if (adapter.selectedView != null)
            adapter.selectedView.setSelected(false);
        adapter.selectedPosition = holder.getAdapterPosition();
        view.setSelected(true);
        adapter.selectedView = view;
        if (adapter.listener != null) {
            adapter.listener.onPositionSelected(holder.getAdapterPosition());
        }
    }

}
