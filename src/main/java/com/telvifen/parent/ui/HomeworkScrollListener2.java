/*
 * Loads more homework when the list reaches its end. The last row of a non-empty list must be
 * visible, the device online, canLoad set and a "Homework" page recorded in preferences.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class HomeworkScrollListener2 implements android.widget.AbsListView.OnScrollListener {
    final HomeworkFragment owner;

    HomeworkScrollListener2(HomeworkFragment homeworkFragment) {
        this.owner = homeworkFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0) {
            if (this.owner.networkStatus.isConnected() && this.owner.canLoad.booleanValue() && this.owner.preferenceUtility.isPageRecorded("Homework")) {
                // onScroll keeps firing while the bottom is visible, so clearing the flag first
                // stops each callback from starting another task.
                this.owner.canLoad = Boolean.valueOf(false);
                this.owner.new HomeworkSyncTask().execute(new String[0]);
            }
        }
    }
}
