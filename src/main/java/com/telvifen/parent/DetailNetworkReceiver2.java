/*
 * Shows or hides the offline banner of a NotificationDetailActivity when a network-change
 * broadcast arrives, going by the connectivity reported for the receiving context.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class DetailNetworkReceiver2 extends BroadcastReceiver {
    final NotificationDetailActivity detail;

    DetailNetworkReceiver2(NotificationDetailActivity detail) {
        this.detail = detail;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check network connectivity
        boolean connected = ((ThemedActivity) this.detail).networkStatus.isConnected(context);
        // The intent's contents are ignored; only the live connectivity check decides the banner
        // state.
        if (connected) {
            this.detail.offlineMessage.setVisibility(View.GONE);
        } else {
            this.detail.offlineMessage.setVisibility(View.VISIBLE);
        }
    }
}
