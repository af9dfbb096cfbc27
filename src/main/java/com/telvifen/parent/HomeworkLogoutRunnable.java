/*
 * Logout step posted by FavoriteToggleTask: through the task's activity field it calls
 * preferenceUtility.logout(), opens LoginActivity_ and finishes the homework screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class HomeworkLogoutRunnable implements Runnable {

    final HomeworkDetailActivity.FavoriteToggleTask owner;

    HomeworkLogoutRunnable(HomeworkDetailActivity.FavoriteToggleTask task) {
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
