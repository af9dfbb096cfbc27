/*
 * Runnable that calls loadAchievements on the AchievementFragment given at construction.
 */
package com.telvifen.parent.ui;

class RetryRunnable implements Runnable {
    final AchievementFragment owner;

    RetryRunnable(AchievementFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadAchievements();
    }
}
