package com.telvifen.parent.ui;

import android.view.View;

/**
 * Passes a click straight to submitIfOnline on the admission form.
 */
class OptionOneClickListener implements View.OnClickListener {

    final AdmissionFormFragment2 owner;

    OptionOneClickListener(AdmissionFormFragment2 admissionformfragment2)
    {
        owner = admissionformfragment2;
    }

    @Override
    public void onClick(View view)
    {
        owner.submitIfOnline();
    }
}
