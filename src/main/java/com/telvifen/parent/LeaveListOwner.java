/*
 * Holding LeaveDetailActivity's favourite task, it calls logout on the outer activity's preference
 * utility, opens the login screen and finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LeaveListOwner implements Runnable {
    final LeaveDetailActivity.FavoriteToggleTask task;

    LeaveListOwner(LeaveDetailActivity.FavoriteToggleTask component) {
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
