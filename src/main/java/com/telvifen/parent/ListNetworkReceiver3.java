/*
 * Broadcast receiver that toggles the offline strip of an AchieverListActivity: it hides
 * offlineText when the network check reports a connection and shows it otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class ListNetworkReceiver3 extends BroadcastReceiver {

    final AchieverListActivity list;

    ListNetworkReceiver3(AchieverListActivity list) {
        this.list = list;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast to ThemedActivity reaches its networkStatus helper; the check uses the context
        // handed to the receiver.
        if(((ThemedActivity)list).networkStatus.isConnected(context)){
            list.offlineText.setVisibility(View.GONE);
        } else{
            list.offlineText.setVisibility(View.VISIBLE);
        }
    }
}
