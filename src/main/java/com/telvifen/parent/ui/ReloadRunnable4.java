package com.telvifen.parent.ui;

class ReloadRunnable4 implements Runnable {
    final NotificationFragment2 owner;

    ReloadRunnable4(NotificationFragment2 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void run() {
        // Each run calls startSync on the fragment it was built with.
        this.owner.startSync();
    }
}
