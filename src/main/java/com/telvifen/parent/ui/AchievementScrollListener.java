/*
 * Starts the next AchievementFragment sync when its list is scrolled to the bottom, but only while
 * online and while no other load is running.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class AchievementScrollListener
    implements android.widget.AbsListView.OnScrollListener
{

    final AchievementFragment fragment;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // The last row is visible when first plus visible equals total, e.g. 12 + 8 = 20; a total
        // of 0 never fires, and the Achievement page must also be recorded.
        if(firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0 && fragment.networkStatus.isConnected() && fragment.canLoad && fragment.preferenceUtility.isPageRecorded("Achievement"))
        {
            // Cleared before execute so the repeated scroll callbacks at the bottom start only one
            // task.
            fragment.canLoad = false;
            fragment.new AchievementSyncTask().execute(new String[0]);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState)
    {
    }

    AchievementScrollListener(AchievementFragment achievementfragment)
    {
        fragment = achievementfragment;
    }
}
