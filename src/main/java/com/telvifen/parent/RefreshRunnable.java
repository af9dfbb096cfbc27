/*
 * Runnable that calls the leave detail screen's loadData when a Handler runs it.
 */
package com.telvifen.parent;

class RefreshRunnable implements Runnable {

    final LeaveDetailActivity owner;

    RefreshRunnable(LeaveDetailActivity activity) {
        owner = activity;
    }
    
    @Override
    public void run() {
        owner.loadData();
    }
}
