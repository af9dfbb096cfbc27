/*
 * Finishes the submit button's loading animation on EditSelfTransportFragment, filling it with
 * primaryColor and the white done icon, for the SubmitTransportTask that posts it.
 */
package com.telvifen.parent.ui;

import android.graphics.BitmapFactory;

import com.telvifen.prkhatiwala.parent.R;

class ShowDoneIconRunnable implements Runnable {
    final EditSelfTransportFragment.SubmitTransportTask owner;

    ShowDoneIconRunnable(EditSelfTransportFragment.SubmitTransportTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The icon bitmap is decoded from resources again on every run, not cached.
        owner.fragment.submitButton.doneLoadingAnimation(owner.fragment.primaryColor, BitmapFactory.decodeResource(owner.fragment.getResources(), R.drawable.ic_done_white));
    }
}
