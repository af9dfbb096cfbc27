/*
 * Ends the session when a favourite request replies "Logout": it logs out through the task's
 * owning activity, opens LoginActivity_, then finishes the consent screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class FavoriteLogoutRunnable implements Runnable {

    private final ConsentDetailActivity.FavoriteTask favoriteTask;

    FavoriteLogoutRunnable(ConsentDetailActivity.FavoriteTask favoriteTask) {
        this.favoriteTask = favoriteTask;
    }

    @Override
    public void run() {
        favoriteTask.owner.preferenceUtility.logout();
        Intent intent = new Intent(favoriteTask.owner.context, LoginActivity_.class);
        favoriteTask.owner.startActivity(intent);
        // Finishing after startActivity takes the consent screen off the back stack, so Back does
        // not return to it.
        favoriteTask.owner.finish();
    }

}
