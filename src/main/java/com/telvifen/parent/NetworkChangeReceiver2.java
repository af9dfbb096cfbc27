/*
 * Keeps a MessageToSchoolDetailActivity's offline banner in step with connectivity: each received
 * broadcast checks the connection with the given context and hides or shows the banner.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkChangeReceiver2 extends BroadcastReceiver {

    private final MessageToSchoolDetailActivity listScreen;

    NetworkChangeReceiver2(MessageToSchoolDetailActivity listScreen) {
        this.listScreen = listScreen;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (listScreen.networkStatus.isConnected(context)) {
            listScreen.offlineText.setVisibility(View.GONE);
        } else {
            listScreen.offlineText.setVisibility(View.VISIBLE);
        }
    }
}
