/*
 * Broadcast receiver that, on each broadcast received, shows the AttendanceDetailActivity's
 * offlineText when the network check reports no connection and hides it otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OfflineBannerReceiver
    extends BroadcastReceiver
{

    final AttendanceDetailActivity host;

    OfflineBannerReceiver(AttendanceDetailActivity host) {
        super();
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the broadcast's context and is reached through ThemedActivity's
        // networkStatus.
        if (((ThemedActivity) host).networkStatus.isConnected(context)) {
            host.offlineText.setVisibility(View.GONE);
        } else {
            host.offlineText.setVisibility(View.VISIBLE);
        }
    }
}
