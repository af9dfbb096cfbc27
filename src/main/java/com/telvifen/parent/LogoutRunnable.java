/*
 * Logs out through the preference helper of the activity held by LeaveDetailActivity.MarkReadTask,
 * opens the login screen and finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable implements Runnable {
    final LeaveDetailActivity.MarkReadTask task;

    LogoutRunnable(LeaveDetailActivity.MarkReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((ThemedActivity) task.outer).preferenceUtility.logout();
        Intent homeIntent = new Intent(((ThemedActivity) task.outer).context, LoginActivity_.class);
        task.outer.startActivity(homeIntent);
        task.outer.finish();
    }
}
