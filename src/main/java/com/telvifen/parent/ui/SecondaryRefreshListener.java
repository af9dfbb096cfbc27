/*
 * Handles swipe-to-refresh on the documents list. With a network connection and isIdle set, it
 * starts a DocumentRefreshTask; otherwise it stops the spinner at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class SecondaryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final DocumentsFragment fragment;

    SecondaryRefreshListener( DocumentsFragment documentsfragment ) {
        fragment = documentsfragment;
    }

    @Override
    public void onRefresh() {

        if( fragment.networkStatus.isConnected() ) {

            // only start a new fetch when no other one is running
            if( fragment.isIdle ) {
                // The flag is cleared before execute, so a second swipe during the fetch hits the
                // else branch; this listener never sets it back.
                fragment.isIdle = false;
                fragment. new DocumentRefreshTask().execute( new String[0] );
            } else
            fragment.swipeRefresh.setRefreshing( false );

        }
        else
        fragment.swipeRefresh.setRefreshing( false );

    }

}
