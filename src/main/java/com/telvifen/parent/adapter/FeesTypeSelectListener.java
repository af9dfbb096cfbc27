/*
 * Keeps one FeesTypeAdapter row selected: clears the previous selectedView, marks the tapped view
 * and stores it for the next tap.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class FeesTypeSelectListener implements View.OnClickListener {

    private final FeesTypeAdapter adapter;

    FeesTypeSelectListener(FeesTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.selectedView != null) {
            this.adapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        this.adapter.selectedView = view;
    }
}
