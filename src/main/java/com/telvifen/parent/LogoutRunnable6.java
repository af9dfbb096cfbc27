/*
 * Ends the session for an achievement load that replied "Logout": it logs out through the task's
 * owning activity, opens LoginActivity_, then finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable6 implements Runnable {

    private final AchievementDetailActivity.LoadAchievementTask logoutTask;

    LogoutRunnable6(AchievementDetailActivity.LoadAchievementTask logoutTask) {
        this.logoutTask = logoutTask;
    }

    @Override
    public void run() {
        logoutTask.owner.preferenceUtility.logout();
        Intent intent = new Intent(logoutTask.owner.context, LoginActivity_.class);
        logoutTask.owner.startActivity(intent);
        logoutTask.owner.finish();
    }
}
