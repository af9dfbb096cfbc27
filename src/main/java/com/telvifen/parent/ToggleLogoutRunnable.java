/*
 * Through the outer activity of the assignment detail task, it calls the preference utility's
 * logout, starts the login screen and finishes the detail activity so it is no longer on the back
 * stack.
 */
package com.telvifen.parent;

import android.content.Intent;

class ToggleLogoutRunnable implements Runnable {
    final AssignmentDetailActivity.FavoriteToggleTask task;

    ToggleLogoutRunnable(AssignmentDetailActivity.FavoriteToggleTask component) {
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
