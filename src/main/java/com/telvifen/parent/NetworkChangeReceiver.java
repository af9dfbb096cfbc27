/*
 * On each broadcast, hides the pending-fees detail header text while connected and shows it while
 * offline, checking connectivity with the context the broadcast supplies.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class NetworkChangeReceiver extends BroadcastReceiver {

  final PendingFeesDetailActivity activity;

  NetworkChangeReceiver(PendingFeesDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    if (activity.networkStatus.isConnected(context)) {
      activity.headerText.setVisibility(View.GONE);
    } else {
      activity.headerText.setVisibility(View.VISIBLE);
    }
  }

}
