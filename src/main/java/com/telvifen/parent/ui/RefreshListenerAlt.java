/*
 * Pull-to-refresh handler for the pending fees list in FeesFragment; pendingRefresh is
 * null-checked before the spinner is stopped.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListenerAlt implements SwipeRefreshLayout.OnRefreshListener {
    final FeesFragment fragment;

    RefreshListenerAlt(FeesFragment feesfragment) {
        fragment = feesfragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.networkStatus.isConnected()) {
            if (fragment.canFetchPending) {
                // The flag is cleared before FeesPendingFetchTask starts, so a second pull only
                // stops the spinner rather than starting another task.
                fragment.canFetchPending = false;
                fragment.new FeesPendingFetchTask().execute(new String[0]);
            } else 
            if (fragment.pendingRefresh != null) {
                fragment.pendingRefresh.setRefreshing(false);
            }
        } else 
        if (fragment.pendingRefresh != null) {
            fragment.pendingRefresh.setRefreshing(false);
        }
    }
}
