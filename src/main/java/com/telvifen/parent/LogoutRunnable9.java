/*
 * Logs the user out on behalf of a SyllabusDetailActivity fetch task. It calls
 * preferenceUtility.logout(), opens LoginActivity_, then finishes the syllabus screen so Back
 * cannot return to it.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable9 implements Runnable {
    final SyllabusDetailActivity.SyllabusFetchTask task;

    LogoutRunnable9(SyllabusDetailActivity.SyllabusFetchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ((ThemedActivity) this.task.outer).preferenceUtility.logout();
        Intent intent = new Intent(((ThemedActivity) this.task.outer).context, LoginActivity_.class);
        this.task.outer.startActivity(intent);
        this.task.outer.finish();
    }
}
