/*
 * Loads school data only when the fragment's loading flag is still set, clearing the flag first so
 * one load starts.
 */
package com.telvifen.parent.ui;

class PendingRefreshRunnable implements Runnable {
    final SchoolFragment host;

    PendingRefreshRunnable(SchoolFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (host.loading) {
            // Cleared before the load so another posted runnable of this kind finds the flag off
            // and skips.
            host.loading = false;
            host.loadSchoolData();
        }
    }
}
