/*
 * Logs the user out through the preferenceUtility of the activity that owns the given
 * DeleteNotificationTask, opens LoginActivity_, then finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable7 implements Runnable {
    final AchievementDetailActivity.DeleteNotificationTask task;

    LogoutRunnable7(AchievementDetailActivity.DeleteNotificationTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Logout comes first, so the login screen opens with the session already cleared.
        this.task.owner.preferenceUtility.logout();
        Intent intent = new Intent(this.task.owner.context, LoginActivity_.class);
        this.task.owner.startActivity(intent);
        this.task.owner.finish();
    }
}
