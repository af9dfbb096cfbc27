/*
 * Keeps one selected row in ReportCardAdapter. A click unselects the stored rowView, selects the
 * clicked view and stores it as the new rowView.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class ReportItemClickListener implements View.OnClickListener {
    final ReportCardAdapter holder;

    ReportItemClickListener(ReportCardAdapter adapter) {
        super();
        this.holder = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.holder.rowView != null) {
            this.holder.rowView.setSelected(false);
        }

        view.setSelected(true);
        this.holder.rowView = view;
    }
}
