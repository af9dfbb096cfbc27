package com.telvifen.parent.ui;

/**
 * When posted, runs helper.loadCalendar on the thread that runs it.
 */
class OwnerRunnable implements Runnable {
    final CalendarFragment4 helper;

    OwnerRunnable(CalendarFragment4 helper) {
        this.helper = helper;
    }// end ctor OwnerRunnable

    @Override
    public void run() {
        this.helper.loadCalendar();
    }// end run
}// end class OwnerRunnable
