/*
 * Receives the local network-change broadcast for the admin profile screen. It shows the offline
 * notice when disconnected and hides it when connected.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class AdminProfileNetworkReceiver extends BroadcastReceiver {
    final AdminProfileActivity activity;

    AdminProfileNetworkReceiver(AdminProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Asks the activity's networkStatus, passing the receiving context, rather than reading
        // anything from the intent.
        if(((ThemedActivity) activity).networkStatus.isConnected(context)){
            activity.statusText.setVisibility(View.GONE);
        }
        else
        {
            activity.statusText.setVisibility(View.VISIBLE);
        }
    }
}
