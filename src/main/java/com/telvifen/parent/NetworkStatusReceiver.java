/*
 * Keeps the pending-fees screen's no-connection text in step with connectivity. On each broadcast
 * it checks networkStatus with the received context, hides the text when connected and shows it
 * otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver extends BroadcastReceiver {

    final OtherFeesPendingActivity activity;

    NetworkStatusReceiver(OtherFeesPendingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.networkStatus.isConnected(context)) {
            activity.noConnectionText.setVisibility(View.GONE);
        } else {
            activity.noConnectionText.setVisibility(View.VISIBLE);
        }
    }
}
