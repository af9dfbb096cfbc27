/*
 * Logs out from within TeacherSyncTask's fragment. It calls preferenceUtility.logout, starts
 * LoginActivity_ and finishes the current activity, so that activity is gone from the back stack.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.TeacherListFragment.TeacherSyncTask;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class SyncLogoutRunnable implements Runnable {
   final TeacherSyncTask task;

   SyncLogoutRunnable(TeacherSyncTask syncTask) {
      this.task = syncTask;
   }

   public void run() {
      this.task.outer.preferenceUtility.logout();
      Intent intent = new Intent(this.task.outer.getActivity(), LoginActivity_.class);
      this.task.outer.startActivity(intent);
      this.task.outer.getActivity().finish();
   }
}
