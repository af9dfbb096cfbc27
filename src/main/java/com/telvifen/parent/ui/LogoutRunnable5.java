/*
 * Logs the user out from a sync task's fragment. It clears the session through preferenceUtility,
 * opens the login activity, and finishes the current activity so that back navigation cannot
 * return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable5 implements Runnable {
    final AssignmentFragment.FullSyncTask task;

    LogoutRunnable5(AssignmentFragment.FullSyncTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.preferenceUtility.logout();
        Intent intent = new Intent(task.fragment.getActivity(), LoginActivity_.class);
        task.fragment.startActivity(intent);
        task.fragment.getActivity().finish();
    }
}
