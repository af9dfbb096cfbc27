/*
 * On every broadcast it receives, it rechecks connectivity and shows the new-leave screen's
 * network error view only while there is no connection.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver4
    extends BroadcastReceiver
{

    NetworkStatusReceiver4(NewLeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The cast reaches networkStatus, a field of ThemedActivity, and the check uses the
        // broadcast's context.
        if (((ThemedActivity) activity).networkStatus.isConnected(context)) {
            activity.networkErrorView.setVisibility(View.GONE);
        } else {
            activity.networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    final NewLeaveActivity activity;
}
