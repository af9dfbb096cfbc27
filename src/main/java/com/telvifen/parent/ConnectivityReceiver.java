/*
 * Shows or hides the gallery detail screen's offline view whenever a broadcast arrives, by asking
 * the activity's network checker whether the device is connected.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ConnectivityReceiver extends BroadcastReceiver {
    final GalleryDetailActivity activity;

    ConnectivityReceiver(final GalleryDetailActivity galleryDetailActivity) {
        activity = galleryDetailActivity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The state is re-read on each broadcast, so the intent's contents are never used.
        if (((ThemedActivity) activity).networkStatus.isConnected(context)) {
            activity.offlineView.setVisibility(View.GONE);
        } else {
            activity.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
