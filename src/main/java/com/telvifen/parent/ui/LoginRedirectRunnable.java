/*
 * Logs out through the owning load task's fragment, starts the login activity from that fragment
 * and finishes the fragment's host activity, taking the user from the current screen to sign-in.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LoginRedirectRunnable implements Runnable {
    final MessageToSchoolFragment.LoadMessagesTask task;

    LoginRedirectRunnable(MessageToSchoolFragment.LoadMessagesTask task) {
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
