/*
 * Logs out via the owner's preferenceUtility, opens LoginActivity_, and finishes the activity
 * behind the given MarkReadTask.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnableEaD implements Runnable {
    final ConsentDetailActivity.MarkReadTask task;

    LogoutRunnableEaD(ConsentDetailActivity.MarkReadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.owner.preferenceUtility.logout();
        Intent intent = new Intent(this.task.owner.context, LoginActivity_.class);
        this.task.owner.startActivity(intent);
        this.task.owner.finish();
    }
}
