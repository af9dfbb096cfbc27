/*
 * Runnable that calls fetchFees on the FeesFragment it was constructed with each time run
 * executes.
 */
package com.telvifen.parent.ui;

class RefreshRunnable5
implements Runnable
{
    final FeesFragment fragment;

    RefreshRunnable5(FeesFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.fetchFees();
    }
}
