/*
 * Handles the swipe-to-refresh gesture for HomeworkFragment. When online with canLoad set, it
 * starts a HomeworkRefreshTask; otherwise it just stops the spinner.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeworkRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeworkFragment owner;

    HomeworkRefreshListener(HomeworkFragment homeworkFragment) {
        this.owner = homeworkFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.networkStatus.isConnected()) {
            if (this.owner.canLoad.booleanValue()) {
                // Cleared before execute, so a swipe during the load cannot start a second task.
                this.owner.canLoad = Boolean.valueOf(false);
                this.owner.new HomeworkRefreshTask().execute(new String[0]);
                return;
            }
            this.owner.swipeRefresh.setRefreshing(false);
            return;
        }
        this.owner.swipeRefresh.setRefreshing(false);
    }
}
