/*
 * Click handler that finishes the OtherFeesSummaryActivity it holds on any click, so the summary
 * screen closes.
 */
package com.telvifen.parent;

import android.view.View;

class OtherFeesBackClickListener
    implements View.OnClickListener
{

    final OtherFeesSummaryActivity summaryActivity;

    OtherFeesBackClickListener(OtherFeesSummaryActivity summaryActivity) {
        this.summaryActivity = summaryActivity;
    }

    @Override
    public void onClick(View view) {
        summaryActivity.finish();
    }
}
