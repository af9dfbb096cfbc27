package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class AdminRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final LeaveFragment fragment;

	AdminRefreshListener(LeaveFragment leavefragment) {
		super();
		fragment = leavefragment;
	}

	@Override
	public void onRefresh() {
		// Starts RefreshLeavesTask only when online and no load is running. Otherwise the refresh
		// spinner is stopped at once.
		if(fragment.networkStatus.isConnected())
		{
			if(fragment.loading)
			{
				fragment.loading = false;
				(fragment.new RefreshLeavesTask()).execute(new String[0]);
			} else
			{
				fragment.refreshLayout.setRefreshing(false);
			}
		} else
		{
			fragment.refreshLayout.setRefreshing(false);
		}
	}
}
