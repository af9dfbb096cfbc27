/*
 * Broadcast receiver that, on each broadcast, checks connectivity with the received context and
 * shows the offline label of NewMessageToSchoolActivity only when disconnected, hiding it
 * otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ActivityNetworkReceiver extends BroadcastReceiver {

    final NewMessageToSchoolActivity owner;

    ActivityNetworkReceiver(NewMessageToSchoolActivity instance) {
        owner = instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (owner.networkStatus.isConnected(context)) {
            owner.offlineLabel.setVisibility(View.GONE);
        } else {
            owner.offlineLabel.setVisibility(View.VISIBLE);
        }
    }

}
