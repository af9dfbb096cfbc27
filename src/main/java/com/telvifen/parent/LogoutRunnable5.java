/*
 * Clears the login through the preference helper, opens the login screen and finishes the activity
 * that owns the favorite task.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable5 implements Runnable {
    final GalleryDetailActivity.FavoriteTask owner;

    LogoutRunnable5(GalleryDetailActivity.FavoriteTask owner){this.owner=owner;}

    public void run() {
        ((ThemedActivity)owner.owner).preferenceUtility.logout();

        Intent logoutIntent = new Intent(((ThemedActivity)owner.owner).context, LoginActivity_.class);

        owner.owner.startActivity(logoutIntent);

        // Finishing after starting the login screen removes this screen so back does not return to
        // it.
        owner.owner.finish();
    }
}
