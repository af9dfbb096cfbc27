/*
 * Handles pull-to-refresh on the MyBox screen. A RefreshMyBoxTask starts only when the device is
 * online and the owner's canLoad flag is set; otherwise the spinner is stopped at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener4 implements SwipeRefreshLayout.OnRefreshListener {
    final MyBoxFragment owner;

    RefreshListener4(MyBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        if (owner.networkStatus.isConnected()) {
            if (owner.canLoad) {
                // Cleared before execute, so another pull made in the meantime takes the else
                // branch.
                owner.canLoad = false;
                owner.new RefreshMyBoxTask().execute();
            } else {
                owner.swipeRefresh.setRefreshing(false);
            }
        } else {
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
