/*
 * Wraps the transport fragment's loadProfile call in a Runnable so it can be executed later.
 */
package com.telvifen.parent.ui;

class DeferredUpdateRunnable2 implements Runnable {
    final TransportFragment host;

    DeferredUpdateRunnable2(TransportFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadProfile();
    }
}
