/*
 * Any click calls the pending fees detail activity's closeScreen; the clicked view is ignored.
 */
package com.telvifen.parent;

import android.view.View;

class PendingFeesClickListenerB
    implements View.OnClickListener
{

    PendingFeesClickListenerB(PendingFeesDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }

    final PendingFeesDetailActivity_ activity;
}
