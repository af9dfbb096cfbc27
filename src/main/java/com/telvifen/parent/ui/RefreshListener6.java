/*
 * Pull-to-refresh handler for the paid fees list in FeesFragment.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener6 implements SwipeRefreshLayout.OnRefreshListener {
    final FeesFragment fragment;

    RefreshListener6(FeesFragment feesfragment) {
        fragment = feesfragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.networkStatus.isConnected()) {
            if (fragment.canFetchPaid) {
                // The flag is cleared before FeesPaidFetchTask starts, so a second pull stops the
                // spinner at once instead of starting a parallel fetch; offline, the spinner also
                // stops at once.
                fragment.canFetchPaid = false;
                fragment.new FeesPaidFetchTask().execute(new String[0]);
            } else {
                fragment.paidRefresh.setRefreshing(false);
            }
        } else {
            fragment.paidRefresh.setRefreshing(false);
        }
    }
}
