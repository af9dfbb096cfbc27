/*
 * Handles pull-to-refresh on the timetable by starting a FetchTimeTableTask on the owning
 * fragment, using the fragment's idle flag as a busy guard.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class ReportRefreshListener
    implements SwipeRefreshLayout.OnRefreshListener
{

    final TimeTableFragment owner;

    ReportRefreshListener(TimeTableFragment timetablefragment)
    {
        owner = timetablefragment;
    }

    @Override
    public void onRefresh()
    {
        if (owner.networkStatus.isConnected())
        {
            if (owner.idle)
            {
                // Cleared before execute, so a second pull during the fetch takes the busy branch.
                owner.idle = false;
                owner.new FetchTimeTableTask().execute(new String[0]);
            } else
            {
                // Busy: no new task starts, so the spinner this gesture started is stopped here.
                owner.swipeRefresh.setRefreshing(false);
            }
        } else
        {
            // Offline: no request is made, so the spinner is dismissed at once.
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
