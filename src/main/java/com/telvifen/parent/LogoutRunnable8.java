/*
 * Runs the logout sequence for FetchHomeworkTask: preferenceUtility.logout on the task's activity,
 * then LoginActivity_ is started from its context and the activity is finished.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable8 implements Runnable {
   final HomeworkDetailActivity.FetchHomeworkTask owner;

   LogoutRunnable8(HomeworkDetailActivity.FetchHomeworkTask task) {
      this.owner = task;
   }

   public void run() {
      ((ThemedActivity)this.owner.activity).preferenceUtility.logout();
      Intent intent = new Intent(((ThemedActivity)this.owner.activity).context, LoginActivity_.class);
      this.owner.activity.startActivity(intent);
      this.owner.activity.finish();
   }
}
