/*
 * Runnable that calls logout on the preferences of the activity held by a SubmitLeaveTask, opens
 * LoginActivity_ from that activity's context, then finishes the activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutTask implements Runnable {

  final NewLeaveActivity.SubmitLeaveTask activityRef;

  LogoutTask(NewLeaveActivity.SubmitLeaveTask reference) {
    this.activityRef = reference;
  }

  @Override
  public void run() {
    activityRef.activity.preferenceUtility.logout();
    Intent j = new Intent(activityRef.activity.context, LoginActivity_.class);
    activityRef.activity.startActivity(j);
    activityRef.activity.finish();
  }
}
