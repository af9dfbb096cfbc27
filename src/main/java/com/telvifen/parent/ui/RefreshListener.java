/*
 * Swipe handler for AdmissionRequestFragment3. When online and no load is running, it sets canLoad
 * to false and starts RequestRefreshTask. In every other case it stops the spinner at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AdmissionRequestFragment3 fragment;

    RefreshListener(AdmissionRequestFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.networkStatus.isConnected()) {
            if (fragment.canLoad) {
                fragment.canLoad = false;
                fragment.new RequestRefreshTask().execute();
            } else {
                fragment.refreshLayout.setRefreshing(false);
            }
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
