/*
 * Logout step posted by FetchAchieversTask: through the task's activity field it calls
 * preferenceUtility.logout(), opens LoginActivity_ and finishes the achiever list screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRedirectRunnable implements Runnable {

    final AchieverListActivity.FetchAchieversTask owner;

    LogoutRedirectRunnable(AchieverListActivity.FetchAchieversTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.activity.preferenceUtility.logout();
        Intent i = new Intent(owner.activity.context, LoginActivity_.class);
        owner.activity.startActivity(i);
        owner.activity.finish();
    }

}
