/*
 * Dialog button listener that calls pickImageFromGallery on its EditSelfTransportFragment; which
 * button was pressed is ignored.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    final EditSelfTransportFragment owner;

    ConfirmClickListener2(EditSelfTransportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.pickImageFromGallery();
    }
}
