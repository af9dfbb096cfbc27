/*
 * Handles pull-to-refresh for the notification list and starts a refresh task only when online and
 * loadingInProgress allows it.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener5 implements SwipeRefreshLayout.OnRefreshListener {
	RefreshListener5(NotificationFragment2 notificationFragment2) {
		this.fragment = notificationFragment2;
	}

	@Override
	public void onRefresh() {
		if (this.fragment.networkStatus.isConnected()) {
			// A true flag permits a refresh. It is cleared before the task starts, so repeated
			// pulls stop the spinner until the flag is set back.
			if (this.fragment.loadingInProgress) {
				this.fragment.loadingInProgress = false;
				this.fragment.new NotificationRefreshTask().execute(new String[0]);
				return;
			}
			this.fragment.refreshLayout.setRefreshing(false);
			return;
		}
		this.fragment.refreshLayout.setRefreshing(false);
	}

	final NotificationFragment2 fragment;
}
