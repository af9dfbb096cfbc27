/*
 * Runnable that makes the given FeesFragment load its fees again by calling fetchFees.
 */
package com.telvifen.parent.ui;

class ReloadRunnable5 implements Runnable {

    final FeesFragment feesFragment;

    ReloadRunnable5(FeesFragment feesFragment) {
        this.feesFragment = feesFragment;
    }

    @Override
    public void run() {
        feesFragment.fetchFees();
    }
}
