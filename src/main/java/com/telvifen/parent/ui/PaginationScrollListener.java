/*
 * Starts loading the next page of MessageToSchoolFragment's list when the user scrolls down to the
 * last item while online.
 */
package com.telvifen.parent.ui;

import android.support.v7.widget.RecyclerView;

class PaginationScrollListener extends RecyclerView.OnScrollListener {
    final MessageToSchoolFragment adapterRef;

    PaginationScrollListener(MessageToSchoolFragment adapterRef) {
        this.adapterRef = adapterRef;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx, int dy) {
        if (adapterRef.networkStatus.isConnected() && dy > 0) {
            adapterRef.reserved2 = adapterRef.layoutManager.getChildCount();
            adapterRef.reserved3 = adapterRef.layoutManager.getItemCount();
            // reserved1, reserved2 and reserved3 hold the first visible position, the visible
            // child count and the total item count; with 15, 5 and 20 the sum reaches 20 and a
            // load starts.
            adapterRef.reserved1 = adapterRef.layoutManager.findFirstVisibleItemPosition();

            if ((adapterRef.reserved1 + adapterRef.reserved2) == adapterRef.reserved3 && adapterRef.reserved3 != 0 && adapterRef.canLoad && adapterRef.preferenceUtility.isPageRecorded("MessageToSchool" + adapterRef.status)) {
                // canLoad is cleared before starting, so further scroll events cannot launch a
                // second load until it is set true again.
                adapterRef.canLoad = false;
                adapterRef.new LoadMessagesTask().execute();
            }
        }
    }
}
