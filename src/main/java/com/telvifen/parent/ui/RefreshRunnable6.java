/*
 * Runnable that calls LeaveFragment.loadLeaves, so that call can be posted or delayed.
 */
package com.telvifen.parent.ui;

class RefreshRunnable6
    implements Runnable
{

    final LeaveFragment fragment;

    RefreshRunnable6(LeaveFragment leavefragment)
    {
        fragment = leavefragment;
    }

    @Override
    public void run()
    {
        fragment.loadLeaves();
    }
}
