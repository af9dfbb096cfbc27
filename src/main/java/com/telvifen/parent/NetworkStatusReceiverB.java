/*
 * Broadcast receiver that shows MessageDetailActivity's offlineBanner while NetworkChecker reports
 * no connection and hides it (GONE, freeing its layout space) once connected. Each broadcast
 * re-checks the current state instead of reading the intent.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiverB extends BroadcastReceiver {

  final MessageDetailActivity activity;

  NetworkStatusReceiverB(MessageDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    if (activity.networkStatus.isConnected(context)) {
      activity.offlineBanner.setVisibility(View.GONE);
    } else {
      activity.offlineBanner.setVisibility(View.VISIBLE);
    }
  }
}
