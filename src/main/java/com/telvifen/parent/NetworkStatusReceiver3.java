/*
 * Broadcast receiver that shows MainActivity's offline text when the network check reports no
 * connection and hides it otherwise.
 */
package com.telvifen.parent;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NetworkStatusReceiver3
  extends BroadcastReceiver
{
  final MainActivity activity;
  
  NetworkStatusReceiver3(MainActivity mainActivity) {
    activity = mainActivity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Uses the receiving context for the check and ignores the intent's contents.
    if (((ThemedActivity)activity).networkStatus.isConnected(context)) {
      activity.offlineText.setVisibility(View.GONE);
    } else {
      activity.offlineText.setVisibility(View.VISIBLE);
    }
  }
}
