/*
 * Handles the swipe-to-refresh gesture for ExamScheduleFragment. When online with canFetch set, it
 * starts a FetchExamScheduleTask; otherwise it just stops the refresh spinner.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ExamRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ExamScheduleFragment owner;

    ExamRefreshListener(ExamScheduleFragment examScheduleFragment) {
        this.owner = examScheduleFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.networkStatus.isConnected()) {
            if (this.owner.canFetch.booleanValue()) {
                // Cleared before execute, so repeated swipes cannot start overlapping fetches.
                this.owner.canFetch = Boolean.valueOf(false);
                this.owner.new FetchExamScheduleTask().execute(new String[0]);
                return;
            }
            this.owner.refreshLayout.setRefreshing(false);
            return;
        }
        this.owner.refreshLayout.setRefreshing(false);
    }
}
