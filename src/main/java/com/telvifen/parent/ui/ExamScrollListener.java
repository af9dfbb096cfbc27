/*
 * Watches ExamScheduleFragment's list scrolling and ignores scroll-state changes.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class ExamScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ExamScheduleFragment owner;

    ExamScrollListener(ExamScheduleFragment examScheduleFragment) {
        this.owner = examScheduleFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The last row is visible when the first index plus the visible count reaches the total,
        // for example 15 + 5 == 20. A zero total is excluded.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && this.owner.networkStatus.isConnected() && this.owner.canFetch.booleanValue()) {
        }
    }
}
