package com.telvifen.parent;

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
            activity.offlineView.setVisibility(8);
        } else {
            activity.offlineView.setVisibility(0);
        }
    }
}
