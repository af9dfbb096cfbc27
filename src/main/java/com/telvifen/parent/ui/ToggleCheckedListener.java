package com.telvifen.parent.ui;

import android.widget.CompoundButton;

/**
 * The new checked state is not passed on. selectFemale takes no arguments.
 */
class ToggleCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final AdmissionFormFragment2 owner;

    ToggleCheckedListener(AdmissionFormFragment2 admissionformfragment2)
    {
        owner = admissionformfragment2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        owner.selectFemale();
    }
}
