/*
 * Handles the swipe-to-refresh gesture for AchievementFragment. If the device is online and
 * canLoad is set, it starts an AchievementRefreshTask; otherwise it only stops the spinner.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class AchievementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AchievementFragment owner;

    AchievementRefreshListener(AchievementFragment achievementFragment) {
        this.owner = achievementFragment;
    }

    @Override
    public void onRefresh() {
        if (this.owner.networkStatus.isConnected()) {
            if (this.owner.canLoad.booleanValue()) {
                // Cleared before the task starts, so a second swipe during the load only stops the
                // spinner.
                this.owner.canLoad = Boolean.valueOf(false);
                this.owner.new AchievementRefreshTask().execute(new String[0]);
                return;
            }
            this.owner.swipeRefreshLayout.setRefreshing(false);
            return;
        }
        this.owner.swipeRefreshLayout.setRefreshing(false);
    }
}
