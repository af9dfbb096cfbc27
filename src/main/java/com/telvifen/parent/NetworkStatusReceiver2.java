/*
 * Broadcast receiver that shows PaidFeesDetailActivity's noConnectionView when networkStatus
 * reports no connection for the receiving context, and hides it otherwise. The intent's contents
 * are ignored, so any broadcast it is registered for triggers a fresh check.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class NetworkStatusReceiver2 extends BroadcastReceiver {
	final PaidFeesDetailActivity screen;

	NetworkStatusReceiver2(PaidFeesDetailActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (((ThemedActivity) screen).networkStatus.isConnected(context)) {
			screen.noConnectionView.setVisibility(View.GONE);
		} else {
			screen.noConnectionView.setVisibility(View.VISIBLE);
		}
	}
}
