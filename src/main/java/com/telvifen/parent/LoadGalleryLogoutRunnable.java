/*
 * When the gallery load reply says "Logout", calls the preference logout, opens the login screen
 * and finishes the gallery activity so it leaves the back stack.
 */
package com.telvifen.parent;

import android.content.Intent;

final class LoadGalleryLogoutRunnable implements Runnable {

  final GalleryDetailActivity.LoadGalleryTask task;

  LoadGalleryLogoutRunnable(GalleryDetailActivity.LoadGalleryTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    task.owner.preferenceUtility.logout();
    Intent intent = new Intent(task.owner.context, LoginActivity_.class);
    task.owner.startActivity(intent);
    task.owner.finish();
  }

}
