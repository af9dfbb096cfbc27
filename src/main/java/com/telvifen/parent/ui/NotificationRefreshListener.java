/*
 * Swipe-to-refresh handler for SyllabusFragment. When the device is connected and canFetch is
 * true, it clears canFetch and starts a SyllabusFetchTask; otherwise it stops the refresh spinner
 * at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SyllabusFragment syllabusFragment;

    NotificationRefreshListener(SyllabusFragment syllabusFragment) {
        this.syllabusFragment = syllabusFragment;
    }

    @Override
    public void onRefresh() {
        if (syllabusFragment.networkStatus.isConnected()) {
            if (syllabusFragment.canFetch) {
                // Cleared before execute, so a second swipe while the flag is false only stops the
                // spinner and does not start another fetch.
                syllabusFragment.canFetch = false;
                syllabusFragment.new SyllabusFetchTask().execute();
            } else syllabusFragment.swipeRefresh.setRefreshing(false);
        } else
            syllabusFragment.swipeRefresh.setRefreshing(false);
    }

}
