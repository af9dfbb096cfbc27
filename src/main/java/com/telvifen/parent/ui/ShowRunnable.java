/*
 * Runnable that calls EditSelfTransportFragment's refreshData each time it runs, wherever it is
 * posted.
 */
package com.telvifen.parent.ui;

class ShowRunnable implements Runnable {

    final EditSelfTransportFragment owner;

    ShowRunnable(EditSelfTransportFragment owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.refreshData();
    }
}
