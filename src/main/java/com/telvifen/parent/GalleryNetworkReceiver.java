/*
 * Shows or hides an EventDetailActivity's offline banner each time a network-change broadcast
 * arrives. The banner is hidden while the receiving context reports a connection.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class GalleryNetworkReceiver extends BroadcastReceiver {

    /*
    Receiver that listens for network connection changes.
     */

    final EventDetailActivity gallery;

    GalleryNetworkReceiver(EventDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check network connectivity
        boolean connected = ((ThemedActivity) this.gallery).networkStatus.isConnected(context);
        // Only the live connectivity check decides the banner; the broadcast intent's extras play
        // no part.
        if (connected) {
            this.gallery.offlineMessage.setVisibility(View.GONE);
        } else {
            this.gallery.offlineMessage.setVisibility(View.VISIBLE);
        }
    }
}
