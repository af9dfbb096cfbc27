/*
 * When the pending-fees fetch reply says "Logout", calls the preference logout, opens the login
 * screen and finishes the pending-fees activity so it leaves the back stack.
 */
package com.telvifen.parent;

import android.content.Intent;

final class SessionLogoutRunnable2 implements Runnable {

  final PendingFeesDetailActivity.FetchFeesTask task;

  SessionLogoutRunnable2(PendingFeesDetailActivity.FetchFeesTask task) {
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
