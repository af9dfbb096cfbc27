/*
 * Handles pull-to-refresh on the teacher list. When the device is online and requestIdle is true,
 * it starts a TeacherRefreshTask; in every other case it only stops the refresh spinner.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class TeacherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final TeacherListFragment owner;

   TeacherRefreshListener(TeacherListFragment fragment) {
      this.owner = fragment;
   }

   public void onRefresh() {
      if (this.owner.networkStatus.isConnected()) {
         if (this.owner.requestIdle) {
            // requestIdle is cleared before the task starts. Any other pull, or a scroll-triggered
            // sync, is refused until requestIdle is true again.
            this.owner.requestIdle = false;
            TeacherListFragment fragment = this.owner;
            fragment.new TeacherRefreshTask().execute(new String[0]);
         } else {
            this.owner.swipeRefresh.setRefreshing(false);
         }
      } else {
         this.owner.swipeRefresh.setRefreshing(false);
      }

   }
}
