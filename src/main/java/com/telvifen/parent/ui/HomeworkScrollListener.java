/*
 * Scroll listener that loads the next page of assignments on reaching the list's end, if online,
 * idle and the "Assignment" page is recorded.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class HomeworkScrollListener implements AbsListView.OnScrollListener
{
    final AssignmentFragment fr;
    HomeworkScrollListener(AssignmentFragment fr)
    {
        this.fr=fr;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // E.g. first 10 + visible 5 == total 15 triggers; the non-zero check stops an empty list
        // (0 + 0 == 0) from loading.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0) {

            if (fr.networkStatus.isConnected() && fr.canLoad
                    && fr.preferenceUtility.isPageRecorded("Assignment")) {
                fr.canLoad = false;
                fr.new FullSyncTask().execute();
            }
        }

    }
}
