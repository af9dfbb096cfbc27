/*
 * Runnable that calls loadData on the given HolidayDetailActivity each time it is run.
 */
package com.telvifen.parent;

class DetailDataLoadRunnable implements Runnable {
    final HolidayDetailActivity activity;

    DetailDataLoadRunnable(HolidayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadData();
    }
}
