/*
 * Click handler that finishes the given FeesSummaryActivity when the clicked view is tapped.
 */
package com.telvifen.parent;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final FeesSummaryActivity activity;

    CloseClickListener(FeesSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
