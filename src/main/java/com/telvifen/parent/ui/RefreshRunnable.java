/*
 * Runnable that calls fetchEvents on the EventFragment it holds, so the fetch can run later.
 */
package com.telvifen.parent.ui;

class RefreshRunnable implements Runnable {

    final EventFragment owner;

    RefreshRunnable(EventFragment eventfragment)
    {
        owner = eventfragment;
    }

    @Override
    public void run()
    {
        owner.fetchEvents();
    }
}
