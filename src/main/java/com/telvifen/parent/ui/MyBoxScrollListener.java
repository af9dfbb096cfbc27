/*
 * Scroll listener that loads more box entries on reaching the list's end, if online, idle and the
 * "MyBox" page is recorded.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class MyBoxScrollListener implements AbsListView.OnScrollListener
{
    final MyBoxFragment fr;
    MyBoxScrollListener(MyBoxFragment fr)
    {
        this.fr=fr;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount != 0) {

            if (fr.networkStatus.isConnected() && fr.canLoad) {

                if (fr.preferenceUtility.isPageRecorded("MyBox")) {
                    // Cleared before the task starts, so further scroll callbacks cannot launch a
                    // second task while it is false.
                    fr.canLoad = false;
                    fr.new LoadMyBoxTask().execute();
                }
            }
        }
    }
}
