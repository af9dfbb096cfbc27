/*
 * Broadcast receiver that keeps the offline strip of a VideoConfActivity current: on each
 * broadcast it hides offlineView when the network check reports a connection and shows it
 * otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class VideoConfNetworkReceiver extends BroadcastReceiver {

    final VideoConfActivity activity;

    VideoConfNetworkReceiver(VideoConfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast to ThemedActivity reaches networkStatus; the check uses the context handed to
        // the receiver.
        if (((ThemedActivity) activity).networkStatus.isConnected(context)) {
            activity.offlineView.setVisibility(View.GONE);
        } else {
            activity.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
