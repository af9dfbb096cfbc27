package com.telvifen.parent.ui;

import android.content.DialogInterface;

class PositiveDialogListener implements DialogInterface.OnClickListener {
    final CityFragment owner;

    PositiveDialogListener(CityFragment currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Does not use which button or dialog fired it.
        this.owner.startImageChooserRequest();
    }
}
