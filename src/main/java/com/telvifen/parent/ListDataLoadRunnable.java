/*
 * Runnable that calls loadData on the given LeaveDetailActivity2 each time it runs.
 */
package com.telvifen.parent;

class ListDataLoadRunnable implements Runnable {
    final LeaveDetailActivity2 activity;

    ListDataLoadRunnable(LeaveDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
