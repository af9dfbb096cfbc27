/*
 * Broadcast receiver that shows the ConsentDetailActivity's offline text when the activity's
 * network status reports no connection for the receiving context, and hides it otherwise. The
 * state is worked out again on every broadcast, whatever its intent holds.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ListNetworkReceiver extends BroadcastReceiver {
    final ConsentDetailActivity activity;

    ListNetworkReceiver(ConsentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks the network connection
        if (((ThemedActivity) activity).networkStatus.isConnected(context)) {
            activity.offlineText.setVisibility(View.GONE);
        } else {
            activity.offlineText.setVisibility(View.VISIBLE);
        }
    }
}
