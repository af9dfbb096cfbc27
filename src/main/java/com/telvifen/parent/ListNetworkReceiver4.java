/*
 * Hides or shows NewDocumentActivity's no-connection text whenever a network-change broadcast
 * arrives. The receiving context's live connectivity decides which.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ListNetworkReceiver4 extends BroadcastReceiver {

    /*
    Receiver that listens for network connection changes.
     */
    final NewDocumentActivity list;

    ListNetworkReceiver4(NewDocumentActivity fragment) {
        this.list = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // check network connectivity
        boolean connected = ((ThemedActivity) this.list).networkStatus.isConnected(context);
        // Connected hides the text and disconnected shows it; nothing else on the screen changes.
        if (connected) {
            this.list.noConnectionText.setVisibility(View.GONE);
        } else {
            this.list.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
