/*
 * Keeps a single selected row in FeeDetailAdapter. A click clears the selection on the previously
 * clicked view, selects the clicked one and stores it in the adapter's selectedView.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class FeeItemClickListener implements View.OnClickListener {
    final FeeDetailAdapter owner;

    FeeItemClickListener(FeeDetailAdapter adapter) {
        super();
        this.owner = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.selectedView != null) {
            this.owner.selectedView.setSelected(false);
        }

        view.setSelected(true);
        this.owner.selectedView = view;
    }
}
