/*
 * Runnable that, when run, calls loadLeaves on the LeaveFragment passed to its constructor.
 */
package com.telvifen.parent.ui;

class DispatchRunnable
implements Runnable
{
    final LeaveFragment owner;

    DispatchRunnable(LeaveFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.loadLeaves();
    }
}
