/*
 * Calls submitAdmission on the fragment passed to the constructor for every click, whatever view
 * it is set on; that reference is its only state.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards cancel clicks to AdmissionFormFragment.submitAdmission.
 */
class AdmissionFormCancelClickListener implements View.OnClickListener {
    final AdmissionFormFragment fragment;

    AdmissionFormCancelClickListener(AdmissionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitAdmission();
    }
}
