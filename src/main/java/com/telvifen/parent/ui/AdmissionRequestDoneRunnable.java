/*
 * Finishes an admission submission: plays the submit button's done animation in the fragment's
 * primaryColor with a white check icon, then pops the activity's back stack to leave the screen.
 */
package com.telvifen.parent.ui;

import android.graphics.BitmapFactory;

import com.telvifen.prkhatiwala.parent.R;

class AdmissionRequestDoneRunnable implements Runnable {
    final AdmissionRequestFragment2 owner;

    AdmissionRequestDoneRunnable(AdmissionRequestFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progressSubmitButton.doneLoadingAnimation(owner.primaryColor, BitmapFactory.decodeResource(owner.getResources(), R.drawable.ic_done_white));
        owner.getActivity().getSupportFragmentManager().popBackStack();
    }
}
