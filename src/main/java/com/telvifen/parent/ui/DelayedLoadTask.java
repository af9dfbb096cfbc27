/*
 * Runnable that calls loadProfile on its TransportFragment owner when run.
 */
package com.telvifen.parent.ui;

class DelayedLoadTask implements Runnable {
    final TransportFragment owner;
    DelayedLoadTask(TransportFragment owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadProfile();
    }
}
