/*
 * Runnable that starts the TimeTableFragment fetch when run, but only if the fragment's visible
 * flag is still set at that moment.
 */
package com.telvifen.parent.ui;

class DelayedRefreshRunnable implements Runnable {

    final TimeTableFragment owner;

    DelayedRefreshRunnable(TimeTableFragment timetablefragment)
    {
        owner = timetablefragment;
    }

    @Override
    public void run()
    {
        if (owner.visible)
        {
            owner.startFetch();
        }
    }
}
