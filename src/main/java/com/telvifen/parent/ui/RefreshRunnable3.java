/*
 * Runnable that calls loadProfile on the TransportFragment it was built with.
 */
package com.telvifen.parent.ui;

class RefreshRunnable3 implements Runnable {
    final TransportFragment owner;

    RefreshRunnable3(TransportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadProfile();
    }
}
