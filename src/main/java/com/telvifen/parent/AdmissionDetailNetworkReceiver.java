/*
 * Toggles the offline banner of an AdmissionRequestDetailActivity whenever a network-change
 * broadcast arrives. The banner is hidden when connected and shown otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdmissionDetailNetworkReceiver extends BroadcastReceiver {
    /*
    Receiver that listens for network connection changes.
     */
    final AdmissionRequestDetailActivity activity;

    AdmissionDetailNetworkReceiver(AdmissionRequestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check network connectivity
        boolean connected = ((ThemedActivity)this.activity).networkStatus.isConnected(context);

        // Connectivity is checked with the receiving context instead of being read from the
        // intent, so the broadcast's extras are never consulted.
        if (connected) {
            this.activity.offlineMessage.setVisibility(View.GONE);
        } else {
            this.activity.offlineMessage.setVisibility(View.VISIBLE);
        }
    }

}
