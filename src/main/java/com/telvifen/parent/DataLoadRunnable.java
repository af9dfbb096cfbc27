/*
 * Runnable that calls loadData on the given AchievementDetailActivity each time it runs.
 */
package com.telvifen.parent;

class DataLoadRunnable implements Runnable {
    final AchievementDetailActivity activity;

    DataLoadRunnable(AchievementDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
