/*
 * Broadcast receiver that, on each broadcast, shows the offlineView of its LeaveDetailActivity2
 * when networkStatus reports no connection for the given context, and hides it otherwise.
 */
package com.telvifen.parent;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver3 extends BroadcastReceiver {
    final LeaveDetailActivity2 activity;

    NetworkChangeReceiver3(LeaveDetailActivity2 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.activity.networkStatus.isConnected(context)) {
            activity.offlineView.setVisibility(View.GONE);
        } else {
            activity.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
