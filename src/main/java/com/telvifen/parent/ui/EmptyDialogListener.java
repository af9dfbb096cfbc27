package com.telvifen.parent.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final CityFragment owner;

    EmptyDialogListener(CityFragment currentFragment) {
        this.owner = currentFragment;
    }

    /**
     * Runs no code; the fragment is left untouched by this button.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
