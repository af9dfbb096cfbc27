/*
 * Runnable that calls syncConsents on the ConsentFragment it was given, each time it runs.
 */
package com.telvifen.parent.ui;

class DeferredRefreshRunnable implements Runnable {
    final ConsentFragment fragment;

    DeferredRefreshRunnable(ConsentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.syncConsents();
    }
}
