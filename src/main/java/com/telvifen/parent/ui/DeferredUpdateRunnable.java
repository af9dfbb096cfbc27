/*
 * Runnable that calls loadRequests on its AdmissionRequestFragment3 when run, so the reload can be
 * queued on a handler or view.
 */
package com.telvifen.parent.ui;

class DeferredUpdateRunnable implements Runnable {

    final AdmissionRequestFragment3 owner;

    DeferredUpdateRunnable(AdmissionRequestFragment3 admissionrequestfragment3)
    {
        owner = admissionrequestfragment3;
    }

    @Override
    public void run()
    {
        owner.loadRequests();
    }
}
