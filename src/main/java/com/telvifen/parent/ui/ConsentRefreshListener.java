/*
 * Handles pull-to-refresh on the consent list by starting a FetchConsentTask on the owning
 * fragment. The fragment's syncIdle flag works as a busy guard shared with the scroll listener.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ConsentRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final ConsentFragment owner;

    ConsentRefreshListener(ConsentFragment consentfragment)
    {
        owner = consentfragment;
    }

    @Override
    public void onRefresh()
    {
        if (owner.networkStatus.isConnected())
        {
            if (owner.syncIdle)
            {
                // Cleared before execute, so a second pull or a scroll-triggered sync sees a task
                // in progress.
                owner.syncIdle = false;
                owner.new FetchConsentTask().execute(new String[0]);
            } else
            {
                // Busy: no new task starts, so the spinner started by this gesture is stopped
                // here.
                owner.swipeRefresh.setRefreshing(false);
            }
        } else
        {
            // Offline: no request is made, so the spinner is dismissed at once.
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
