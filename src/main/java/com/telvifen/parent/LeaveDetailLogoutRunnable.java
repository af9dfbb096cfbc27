/*
 * Runnable posted when a leave-details fetch reports Logout. Through the task's outer activity it
 * clears the login, opens LoginActivity_ and finishes the leave screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class LeaveDetailLogoutRunnable implements Runnable {
    final LeaveDetailActivity.LeaveFetchTask task;

    LeaveDetailLogoutRunnable(LeaveDetailActivity.LeaveFetchTask component) {
        this.task = component;
    }

    @Override
    public void run() {
        task.outer.preferenceUtility.logout();
        Intent intent = new Intent(task.outer.context, LoginActivity_.class);
        task.outer.startActivity(intent);
        task.outer.finish();
    }
}
