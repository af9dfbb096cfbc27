/*
 * Swipe-to-refresh handler for GalleryFragment: when connected and no load is running it starts a
 * GalleryDeltaSyncTask, and otherwise it stops the spinner at once.
 */
package com.telvifen.parent.ui;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
    final GalleryFragment owner;
    RefreshListener2(GalleryFragment owner){
        this.owner = owner;
    }


    @Override
    public void onRefresh() {
        if(owner.networkStatus.isConnected() ) {
            if (owner.canLoad) {
                // canLoad is cleared before execute, so a second swipe during the sync only hides
                // the spinner.
                owner.canLoad = false;
                owner.new GalleryDeltaSyncTask().execute();
            }
            else{
                owner.swipeRefresh.setRefreshing(false);
            }
        }
        else{
            owner.swipeRefresh.setRefreshing(false);
        }
    }
}
