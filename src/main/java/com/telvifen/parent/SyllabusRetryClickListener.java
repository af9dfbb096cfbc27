/*
 * Click handler that forwards any tap to onRetry on the SyllabusDetailActivity_ it holds.
 */
package com.telvifen.parent;

import android.view.View;

class SyllabusRetryClickListener implements View.OnClickListener {
    final SyllabusDetailActivity_ activity;

    SyllabusRetryClickListener(SyllabusDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onRetry();
    }
}
