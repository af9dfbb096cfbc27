/*
 * Watches downward scrolling of the teacher list while the device is online and starts a
 * TeacherSyncTask once the last item is on screen. It writes the layout manager's counts into the
 * fragment's fields. It also shares the requestIdle flag with the refresh listener, so a new
 * request starts only while that flag is true.
 */
package com.telvifen.parent.ui;

import android.support.v7.widget.RecyclerView;

// Loads the next page of teachers once the list is scrolled to its end.
class TeacherScrollListener extends RecyclerView.OnScrollListener {
   final TeacherListFragment owner;

   TeacherScrollListener(TeacherListFragment fragment) {
      this.owner = fragment;
   }

   public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      if (this.owner.networkStatus.isConnected()) {
         if (dy > 0) {
            // In order, these fields receive the number of attached child views, the adapter's
            // total item count and the first visible position.
            this.owner.totalItemCount = this.owner.layoutManager.getChildCount();
            this.owner.pastVisibleItems = this.owner.layoutManager.getItemCount();
            this.owner.visibleItemCount = this.owner.layoutManager.findFirstVisibleItemPosition();
            TeacherListFragment fragment = this.owner;
            // The end of the list is reached when the first visible position plus the child count
            // equals the total: with 20 items, first position 15 and 5 children, 15 + 5 = 20. dy
            // is reused to hold the total, so an empty list with 0 items never triggers a load.
            if (fragment.visibleItemCount + fragment.totalItemCount == fragment.pastVisibleItems) {
               dy = fragment.pastVisibleItems;
               if (dy != 0) {
                  // A sync needs both an idle state and a recorded "Teacher" page in preferences.
                  // requestIdle is cleared first, so later scroll events cannot start a second
                  // sync.
                  if (fragment.requestIdle && this.owner.preferenceUtility.isPageRecorded("Teacher")) {
                     this.owner.requestIdle = false;
                     fragment = this.owner;
                     fragment.new TeacherSyncTask().execute(new String[0]);
                     return;
                  }

                  return;
               }
            }
         }

      }
   }
}
