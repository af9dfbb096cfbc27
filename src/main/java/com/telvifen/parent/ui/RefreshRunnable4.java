/*
 * Calls fetchHolidays on its HolidayFragment when run, so a Handler can post the fetch.
 */
package com.telvifen.parent.ui;

class RefreshRunnable4 implements Runnable {
    final HolidayFragment target;

    RefreshRunnable4(HolidayFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.fetchHolidays();
    }
}
