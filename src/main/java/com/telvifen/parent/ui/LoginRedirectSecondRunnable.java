/*
 * Reaches TeacherListFragment through the refresh task it holds, clears the session with
 * preferenceUtility.logout, opens the login activity and finishes the host activity so sign-in
 * replaces it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LoginRedirectSecondRunnable implements Runnable {
    final TeacherListFragment.TeacherRefreshTask task;

    LoginRedirectSecondRunnable(TeacherListFragment.TeacherRefreshTask task) {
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
