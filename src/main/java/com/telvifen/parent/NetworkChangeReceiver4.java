/*
 * Broadcast receiver for the assignment screen that shows its offline view when the connection is
 * down and hides it when connected.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkChangeReceiver4 extends BroadcastReceiver {

    final AssignmentDetailActivity owner;

    NetworkChangeReceiver4(AssignmentDetailActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // The check uses the context passed to the receiver; networkStatus decides what counts as
        // connected. Each broadcast sets the view to the current state, so repeated broadcasts do
        // no harm.
        if (owner.networkStatus.isConnected(context)) {
            owner.offlineView.setVisibility(View.GONE);
        } else {
            owner.offlineView.setVisibility(View.VISIBLE);
        }
    }
}
