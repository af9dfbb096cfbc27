/*
 * Keeps one FeesSummaryAdapter row selected: the previous selectedView is cleared, then the tapped
 * view is marked and stored.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class FeesSummarySelectListener implements View.OnClickListener {

    private final FeesSummaryAdapter adapter;

    FeesSummarySelectListener(FeesSummaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Null before the first tap.
        if (this.adapter.selectedView != null) {
            this.adapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        this.adapter.selectedView = view;
    }
}
