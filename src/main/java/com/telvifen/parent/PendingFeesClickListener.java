/*
 * Any click calls the pending fees detail activity's showPaymentComingSoon; the clicked view is
 * ignored.
 */
package com.telvifen.parent;

import android.view.View;

class PendingFeesClickListener
    implements View.OnClickListener
{

    PendingFeesClickListener(PendingFeesDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPaymentComingSoon();
    }

    final PendingFeesDetailActivity_ activity;
}
