/*
 * Runnable built from a pending-fees fetch task. Through the task's outer activity, it calls
 * preferenceUtility.logout, starts LoginActivity_ and finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class DashboardLogoutRunnable implements Runnable {

    final OtherFeesPendingActivity.FetchPendingFeesTask task;

    DashboardLogoutRunnable(OtherFeesPendingActivity.FetchPendingFeesTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.outer.preferenceUtility.logout();
        Intent intent = new Intent(task.outer.context, LoginActivity_.class);
        task.outer.startActivity(intent);
        task.outer.finish();
    }
}
