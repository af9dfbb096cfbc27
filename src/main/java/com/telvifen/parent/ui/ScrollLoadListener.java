/*
 * Starts a NotificationSyncTask when the notification list is scrolled to its last item. The list
 * must not be empty, the device must be online, loadingInProgress must be true and the
 * "Notification" page must be recorded. Example: first 10 + visible 5 == total 15 triggers a load.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
    final NotificationFragment2 fragment;

    ScrollLoadListener(NotificationFragment2 notificationFragment) {
        fragment = notificationFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && fragment.networkStatus.isConnected() && fragment.loadingInProgress && fragment.preferenceUtility.isPageRecorded("Notification")) {
            // Cleared before the task starts, so repeated onScroll calls while still at the bottom
            // do not start more tasks.
            fragment.loadingInProgress = false;
            fragment.new NotificationSyncTask().execute();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }
}
