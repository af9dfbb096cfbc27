/*
 * Keeps a LeaveDetailActivity's no-connection view in step with connectivity: on each broadcast it
 * asks the activity's networkStatus, hides the view when connected and shows it otherwise.
 */
package com.telvifen.parent;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkChangeReceiver5
  extends BroadcastReceiver
{
  final LeaveDetailActivity activity;

  NetworkChangeReceiver5(LeaveDetailActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (((ThemedActivity)this.activity).networkStatus.isConnected(context)) {
      this.activity.noConnectionView.setVisibility(View.GONE);
    } else {
      this.activity.noConnectionView.setVisibility(View.VISIBLE);
    }
  }
}
