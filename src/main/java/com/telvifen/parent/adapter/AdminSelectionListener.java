/*
 * Click handler that keeps at most one admin card selected. It clears the selected state of the
 * card held in the adapter's placeholderView, then selects the clicked card and stores it there
 * for the next click.
 */
package com.telvifen.parent.adapter;

import android.view.View;

// Listener that provides selection highlighting for admin cards.
class AdminSelectionListener implements View.OnClickListener {
    final AdminAdapter adapter;

    AdminSelectionListener(AdminAdapter adminadapter) {
        adapter = adminadapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.placeholderView != null) {
            adapter.placeholderView.setSelected(false);
        }
        view.setSelected(true);
        adapter.placeholderView = view;
    }
}
