/*
 * Logs out through the owner's preference helper, opens the login screen and finishes the owner,
 * which is the activity held by the fees summary task.
 */
package com.telvifen.parent;

import android.content.Intent;

class FeesSummaryLogoutRunnable implements Runnable {
    final FeesSummaryActivity.FeesSummaryTask task;

    FeesSummaryLogoutRunnable(FeesSummaryActivity.FeesSummaryTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((ThemedActivity) task.owner).preferenceUtility.logout();
        Intent homeIntent = new Intent(((ThemedActivity) task.owner).context, LoginActivity_.class);
        task.owner.startActivity(homeIntent);
        task.owner.finish();
    }
}
