/*
 * Logs the user out and replaces the current activity with the login screen, reaching preferences
 * and the activity through the owner of an AchievementRefreshTask.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ForcedLogoutRedirectRunnable implements Runnable {
    final AchievementFragment.AchievementRefreshTask task;

    ForcedLogoutRedirectRunnable(AchievementFragment.AchievementRefreshTask achievementRefreshTask) {
        task = achievementRefreshTask;
    }

    @Override
    public void run() {
        task.owner.preferenceUtility.logout();
        Intent intent = new Intent(task.owner.getActivity(), LoginActivity_.class);
        // Login is started before finish, so the new screen replaces the current one.
        task.owner.startActivity(intent);
        task.owner.getActivity().finish();
    }
}
