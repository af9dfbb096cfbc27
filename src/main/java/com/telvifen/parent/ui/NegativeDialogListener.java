package com.telvifen.parent.ui;

import android.content.DialogInterface;

class NegativeDialogListener implements DialogInterface.OnClickListener {
    final CityFragment owner;

    NegativeDialogListener(CityFragment currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Ignores which button and dialog fired, so the listener can be reused on any dialog
        // button.
        this.owner.startCameraRequest();
    }
}
