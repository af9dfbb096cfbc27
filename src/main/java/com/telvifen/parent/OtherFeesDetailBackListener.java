/*
 * Click listener that makes the other fees detail screen run submitSelectedFees on every click.
 */
package com.telvifen.parent;

import android.view.View;

class OtherFeesDetailBackListener implements View.OnClickListener {
    final OtherFeesDetailActivity_ activity;

    OtherFeesDetailBackListener(OtherFeesDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitSelectedFees();
    }
}
