/*
 * Dialog button handler that ignores which button fired and asks the owning StudentProfileFragment
 * to take an image with the camera.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class DeleteClickListener implements DialogInterface.OnClickListener {
    final StudentProfileFragment owner;

    DeleteClickListener(StudentProfileFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pickImageFromCamera();
    }
}
