/*
 * Logs the user out and replaces the current activity with the login screen, using the owner of a
 * HomeworkSyncTask for preferences and the activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ForcedLogoutRunnable2 implements Runnable {
    final HomeworkFragment.HomeworkSyncTask task;

    ForcedLogoutRunnable2(HomeworkFragment.HomeworkSyncTask homeworkSyncTask) {
        task = homeworkSyncTask;
    }

    @Override
    public void run() {
        task.owner.preferenceUtility.logout();
        Intent intent = new Intent(task.owner.getActivity(), LoginActivity_.class);
        task.owner.startActivity(intent);
        // Finishing the activity removes it from the back stack behind the login screen.
        task.owner.getActivity().finish();
    }
}
