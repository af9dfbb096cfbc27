/*
 * Scroll listener for LeaveFragment's list: reaching the bottom starts a LoadLeavesTask.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class ScrollLoadListener2 implements AbsListView.OnScrollListener {

	final LeaveFragment fragment;

	ScrollLoadListener2(LeaveFragment leavefragment) {
		super();
		fragment = leavefragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first 10 + visible 5 == total 15 means the last row is on screen. The list
		// must also be non-empty, online, with loading true and a recorded "Leave" page. Clearing
		// loading blocks repeat starts.
		if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && fragment.networkStatus.isConnected() && fragment.loading && fragment.preferenceUtility.isPageRecorded("Leave"))
		{
			fragment.loading = false;
			(fragment.new LoadLeavesTask()).execute(new String[0]);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
