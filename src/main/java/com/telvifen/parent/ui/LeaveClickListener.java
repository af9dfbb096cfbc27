package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards leave clicks to AdmissionFormFragment.showDatePicker and keeps no state.
 */
class LeaveClickListener implements View.OnClickListener {
    final AdmissionFormFragment fragment;

    LeaveClickListener(AdmissionFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDatePicker();
    }
}
