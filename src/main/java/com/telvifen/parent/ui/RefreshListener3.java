/*
 * Handles swipe-to-refresh on the messages list. With a network connection and the idle flag set,
 * it starts a MessagesRefreshTask; otherwise it stops the spinner at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener3 implements SwipeRefreshLayout.OnRefreshListener {

    final MessagesFragment fragment;

    RefreshListener3( MessagesFragment messagesfragment ) {
        fragment = messagesfragment;
    }

    @Override
    public void onRefresh() {

        if( fragment.networkStatus.isConnected() ) {

            // only start a new refresh when no other one is running
            if( fragment.idle ) {
                // The flag is cleared before execute, so a second swipe during the task hits the
                // else branch; this listener never sets it back.
                fragment.idle = false;
                fragment. new MessagesRefreshTask().execute( new String[0] );
            } else
            fragment.refreshLayout.setRefreshing( false );

        }
        else
        fragment.refreshLayout.setRefreshing( false );

    }
}
