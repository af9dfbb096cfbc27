/*
 * Broadcast receiver that shows the TimeTableActivity's noConnectionView when the check reports no
 * connection and hides it otherwise.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class TimeTableNetworkReceiver
    extends BroadcastReceiver
{

    final TimeTableActivity activity;

    TimeTableNetworkReceiver(TimeTableActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The activity's own networkStatus, reached via ThemedActivity, performs the check using
        // the broadcast's context.
        if (((ThemedActivity) activity).networkStatus.isConnected(context)) {
            activity.noConnectionView.setVisibility(View.GONE);
        } else {
            activity.noConnectionView.setVisibility(View.VISIBLE);
        }
    }
}
