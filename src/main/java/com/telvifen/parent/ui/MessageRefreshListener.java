/*
 * Handles pull-to-refresh on the message list. When the device is online and canLoad is true, it
 * starts a RefreshMessagesTask; in every other case it only stops the refresh spinner.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   final MessageToSchoolFragment owner;

   MessageRefreshListener(MessageToSchoolFragment fragment) {
      this.owner = fragment;
   }

   public void onRefresh() {
      if (this.owner.networkStatus.isConnected()) {
         if (this.owner.canLoad) {
            MessageToSchoolFragment fragment = this.owner;
            // canLoad is cleared before the task starts, so further pulls only stop the spinner
            // until canLoad is true again.
            fragment.canLoad = false;
            fragment.new RefreshMessagesTask().execute(new String[0]);
            return;
         }

         this.owner.swipeRefresh.setRefreshing(false);
      } else {
         this.owner.swipeRefresh.setRefreshing(false);
      }

   }
}
