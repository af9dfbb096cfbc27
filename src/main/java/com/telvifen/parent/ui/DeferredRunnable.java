package com.telvifen.parent.ui;

class DeferredRunnable implements Runnable {
    final AdminListFragment owner;

    DeferredRunnable(AdminListFragment adminListFragment) {
        this.owner = adminListFragment;
    }

    @Override
    public void run() {
        // Each run calls loadAdmins on the fragment captured at construction.
        this.owner.loadAdmins();
    }
}
