/*
 * Starts the next-page consent sync when the list is scrolled to its end while online and idle,
 * and a "Consent" page is recorded.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class ConsentScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final ConsentFragment owner;

    ConsentScrollListener(ConsentFragment consentfragment)
    {
        owner = consentfragment;
    }

    /**
     * i is the first visible row, j the visible count and k the total, so with i=15, j=5, k=20 the
     * end is reached.
     */
    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k)
    {
        // Load the next page once the last item of a non-empty list becomes visible
        if (i + j == k && k != 0 && owner.networkStatus.isConnected())
        {
            // syncIdle is cleared first, so later scroll events and pulls are skipped until it is
            // set back to true.
            if (owner.syncIdle && owner.preferenceUtility.isPageRecorded("Consent"))
            {
                owner.syncIdle = false;
                owner.new SyncConsentTask().execute(new String[0]);
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i)
    {
    }
}
