/*
 * Ignores every scroll while offline and any scroll whose dy is not positive. On a downward scroll
 * it stores the layout manager's child count, item count and first visible position on the
 * fragment, then decides whether to load.
 */
package com.telvifen.parent.ui;

import android.support.v7.widget.RecyclerView;

/**
 * Loads the next page of admission requests when the list is scrolled down to its end.
 */
class PagingScrollListener extends RecyclerView.OnScrollListener {
    final AdmissionRequestFragment3 fragment;

    PagingScrollListener(AdmissionRequestFragment3 fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!fragment.networkStatus.isConnected()) {
            return;
        }
        if (dy > 0) {
            fragment.visibleItemCount = fragment.layoutManager.getChildCount();
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.pastVisibleItems = fragment.layoutManager.findFirstVisibleItemPosition();
            // The last item is on screen when visible plus first-visible equals total, for example
            // 10 + 40 = 50. Loading is blocked by an empty list, by canLoad being false, or by no
            // recorded page for this request status; canLoad is cleared before the task starts.
            if (fragment.visibleItemCount + fragment.pastVisibleItems == fragment.totalItemCount && fragment.totalItemCount != 0 && fragment.canLoad && fragment.preferenceUtility.isPageRecorded("AdmissionRequests" + fragment.requestStatus)) {
                fragment.canLoad = false;
                fragment.new CachedRequestLoadTask().execute();
            }
        }

    }
}
