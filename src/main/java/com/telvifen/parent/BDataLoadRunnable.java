/*
 * Wraps AssignmentDetailActivity.loadData as a Runnable so a Handler can post or delay it.
 */
package com.telvifen.parent;

class BDataLoadRunnable implements Runnable {

    final AssignmentDetailActivity screen;

    BDataLoadRunnable(AssignmentDetailActivity screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.loadData();
    }

}
