/*
 * Logs the user out through the owning sync task's fragment, opens LoginActivity_, then finishes
 * the host activity so the signed-out screen is not left on the back stack.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class AchievementLogoutRunnable implements java.lang.Runnable {
    final AchievementFragment.AchievementSyncTask owner;

    AchievementLogoutRunnable(AchievementFragment.AchievementSyncTask achievementSyncTask) {
        this.owner = achievementSyncTask;
    }

    @Override
    public void run() {
        this.owner.fragment.preferenceUtility.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
