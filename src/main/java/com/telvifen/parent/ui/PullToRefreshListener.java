package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class PullToRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AdminListFragment owner;

    PullToRefreshListener(AdminListFragment adminListFragment) {
        this.owner = adminListFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.networkStatus.isConnected()) {
            if (this.owner.canLoad) {
                // canLoad is cleared before the task starts, so another pull while it is still
                // false only stops the spinner.
                this.owner.canLoad = false;
                this.owner.new AdminFetchTask().execute(new String[0]);
                return;
            }
            this.owner.swipeRefresh.setRefreshing(false);
            return;
        }
        // With no connection, the spinner stops at once and no fetch is started.
        this.owner.swipeRefresh.setRefreshing(false);
    }
}
