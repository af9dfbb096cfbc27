package com.telvifen.parent.ui;

import android.widget.CompoundButton;

/**
 * The new checked state is not passed on. selectMale takes no arguments.
 */
class OptionCheckedListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final AdmissionFormFragment2 owner;

    OptionCheckedListener(AdmissionFormFragment2 admissionformfragment2)
    {
        owner = admissionformfragment2;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
    {
        owner.selectMale();
    }
}
