/*
 * Click handler that forwards any tap to goBack on the AdmissionRequestDetailActivity_ it was
 * built with, ignoring the clicked view.
 */
package com.telvifen.parent;

import android.view.View;

class AdmissionRequestBackClickListener implements View.OnClickListener {
    final AdmissionRequestDetailActivity_ activity;

    AdmissionRequestBackClickListener(AdmissionRequestDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
