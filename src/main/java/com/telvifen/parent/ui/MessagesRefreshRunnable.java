/*
 * Calls the owning MessageToSchoolFragment's loadMessages each time it is run, on the running
 * thread.
 */
package com.telvifen.parent.ui;

class MessagesRefreshRunnable implements Runnable {
   final MessageToSchoolFragment owner;

   MessagesRefreshRunnable(MessageToSchoolFragment fragment) {
      this.owner = fragment;
   }

   public void run() {
      this.owner.loadMessages();
   }
}
