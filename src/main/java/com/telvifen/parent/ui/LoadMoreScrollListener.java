/*
 * Scroll listener that starts GalleryFullSyncTask when the gallery list reaches its last item, the
 * device is online, loading is allowed and a "GalleryPhoto" page is recorded.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final GalleryFragment fragment;

    LoadMoreScrollListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The end is reached when first plus visible equals total, e.g. 15 + 5 = 20. The non-zero
        // check stops an empty list (0 + 0 = 0) from triggering.
        if (firstVisibleItem + visibleItemCount == totalItemCount &&
                totalItemCount != 0 &&
                fragment.networkStatus.isConnected() &&
                fragment.canLoad) {

            if (fragment.preferenceUtility.isPageRecorded("GalleryPhoto")) {
                // Cleared before execute, so further onScroll calls start no duplicate task.
                fragment.canLoad = false;
                fragment.new GalleryFullSyncTask().execute(new String[0]);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
