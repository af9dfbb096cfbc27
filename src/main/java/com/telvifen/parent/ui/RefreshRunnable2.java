/*
 * Runnable that calls AdmissionRequestFragment3's loadRequests each time it runs.
 */
package com.telvifen.parent.ui;

class RefreshRunnable2 implements Runnable {

    final AdmissionRequestFragment3 owner;

    RefreshRunnable2(AdmissionRequestFragment3 owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.loadRequests();
    }
}
