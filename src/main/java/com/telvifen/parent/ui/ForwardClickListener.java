package com.telvifen.parent.ui;

import android.view.View;

/**
 * Sends view clicks on to the fragment's submitForm handler.
 */
class ForwardClickListener implements View.OnClickListener {
    final AdmissionFormFragment2 settingsFragment;

    ForwardClickListener(AdmissionFormFragment2 fragment) {
        settingsFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        settingsFragment.submitForm();
    }
}
