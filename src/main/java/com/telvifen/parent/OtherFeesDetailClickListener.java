/*
 * Connects a view's click to the OtherFeesDetailActivity_ it was built with; the listener holds
 * that one reference and no other state.
 */
package com.telvifen.parent;

import android.view.View;

class OtherFeesDetailClickListener implements View.OnClickListener {
    /**
     * Any click is forwarded to the activity's closeScreen.
     */
    final OtherFeesDetailActivity_ activity;

    OtherFeesDetailClickListener(OtherFeesDetailActivity_ otherFeesDetailActivity_) {
        this.activity = otherFeesDetailActivity_;
    }

    @Override
    public void onClick(View view) {
        this.activity.closeScreen();
    }
}
