package com.telvifen.parent.ui;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final EditParentProfileFragment owner;

    EmptyDialogListener(EditParentProfileFragment currentFragment) {
        this.owner = currentFragment;
    }

    /**
     * Runs no code; the fragment is left untouched by this button.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
