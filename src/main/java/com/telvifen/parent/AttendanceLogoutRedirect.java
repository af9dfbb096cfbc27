/*
 * Runnable posted by ToggleFavoriteTask when the server replies "Logout". It ends the session
 * through preferenceUtility.logout(), starts LoginActivity_ and finishes the task's owner
 * activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class AttendanceLogoutRedirect implements Runnable {
    final AttendanceDetailActivity.ToggleFavoriteTask host;

    AttendanceLogoutRedirect(AttendanceDetailActivity.ToggleFavoriteTask toggleFavoriteTask) {
        this.host = toggleFavoriteTask;
    }

    @Override
    public void run() {
        ((ThemedActivity) host.owner).preferenceUtility.logout();
        Intent intent = new Intent(((ThemedActivity) host.owner).context, LoginActivity_.class);
        host.owner.startActivity(intent);
        host.owner.finish();
    }
}
