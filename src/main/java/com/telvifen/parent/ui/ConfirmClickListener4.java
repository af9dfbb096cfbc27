/*
 * Dialog button handler that ignores which button fired and starts picking a profile image from
 * the gallery through the owning StudentProfileFragment.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class ConfirmClickListener4 implements DialogInterface.OnClickListener {
    final StudentProfileFragment owner;

    ConfirmClickListener4(StudentProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pickImageFromGallery();
    }
}
