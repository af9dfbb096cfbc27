/*
 * Runnable built from an AssignmentDetailActivity AssignmentLoadTask. It logs out through
 * preferenceUtility, starts LoginActivity_ and finishes the task's outer activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class SessionLogoutRunnable implements Runnable {
    final AssignmentDetailActivity.AssignmentLoadTask task;

    SessionLogoutRunnable(AssignmentDetailActivity.AssignmentLoadTask component) {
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
