/*
 * Posted by the full-sync task on a Logout message; it reaches the gallery fragment through the
 * task's outer field, clears the session, opens the login screen and finishes the activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

// Clears the stored session and returns to the login screen.
class GalleryLogoutRunnable implements Runnable {
    final GalleryFragment.GalleryFullSyncTask owner;

    GalleryLogoutRunnable(GalleryFragment.GalleryFullSyncTask task) {
        owner = task;
    }

    @Override
    public void run() {
        owner.outer.preferenceUtility.logout();
        Intent intent = new Intent(owner.outer.getActivity(), LoginActivity_.class);
        owner.outer.startActivity(intent);
        owner.outer.getActivity().finish();
    }
}
