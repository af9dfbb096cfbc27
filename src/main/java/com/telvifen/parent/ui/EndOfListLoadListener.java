/*
 * Starts the next page of messages when the list is scrolled to its last row, provided the network
 * is up, no load is running and a Messages page has been recorded.
 */
package com.telvifen.parent.ui;

import android.widget.AbsListView;

class EndOfListLoadListener implements AbsListView.OnScrollListener {
    final MessagesFragment fragment;

    EndOfListLoadListener(MessagesFragment messagesFragment) {
        fragment = messagesFragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 plus 5 visible gives 15, equal to a total of 15, so the end is
        // reached.
        int lastVisibleItem = firstVisibleItem + visibleItemCount;

        // The non-zero check keeps an empty list (0 + 0 == 0) from triggering a load.
        if (lastVisibleItem == totalItemCount && totalItemCount != 0)
        {
            if(fragment.networkStatus.isConnected()) {
                if(fragment.idle) {
                    if(fragment.preferenceUtility.isPageRecorded("Messages")) {
                        // Cleared before execute so further scroll callbacks in the same position
                        // do not start a second task.
                        fragment.idle = false;
                        fragment.new MessagesInitialSyncTask().execute();
                    }
                }
            }
        }
    }
}
