/*
 * Runnable that signs out through the leave fragment's preference utility, opens LoginActivity_,
 * and finishes the current activity so it is removed from the back stack.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable10 implements Runnable {

    final LeaveFragment.LoadLeavesTask loadLeavesTask;

    LogoutRunnable10(LeaveFragment.LoadLeavesTask loadLeavesTask) {
        this.loadLeavesTask = loadLeavesTask;
    }

    @Override
    public void run() {
        loadLeavesTask.leaveFragment.preferenceUtility.logout();
        Intent intent = new Intent(loadLeavesTask.leaveFragment.getActivity(), LoginActivity_.class);
        loadLeavesTask.leaveFragment.startActivity(intent);
        loadLeavesTask.leaveFragment.getActivity().finish();
    }
}
