/*
 * Pull-to-refresh listener for the assignment list: when online and idle it marks loading and
 * starts a refresh task; otherwise it stops the spinner at once, since no task would.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final  AssignmentFragment fr;
    SwipeRefreshListener(AssignmentFragment fr)
    {
        this.fr=fr;
    }
    @Override
    public void onRefresh() {
        if (fr.networkStatus.isConnected()) {
            if (fr.canLoad) {
                fr.canLoad = false;
                fr.new RefreshTask().execute();
            } else
                fr.swipeRefresh.setRefreshing(false);
        } else {
            fr.swipeRefresh.setRefreshing(false);
        }

    }
}
