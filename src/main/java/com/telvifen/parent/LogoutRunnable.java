package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable implements Runnable {
    final LeaveDetailActivity.MarkReadTask task;

    LogoutRunnable(LeaveDetailActivity.MarkReadTask task) {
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
