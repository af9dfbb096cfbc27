package com.telvifen.parent.ui;

/**
 * When posted, calls fragment.fetchFees.
 */
class OwnerRefreshRunnable implements Runnable {
    final FeesFragment fragment;

    OwnerRefreshRunnable(FeesFragment fragment) {
        this.fragment = fragment;
    }// end ctor OwnerRefreshRunnable

    @Override
    public void run() {
        this.fragment.fetchFees();
    }// end run
}// end class OwnerRefreshRunnable
