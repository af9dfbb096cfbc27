/*
 * Dialog listener that calls captureImageFromCamera on its EditSelfTransportFragment owner,
 * whichever button is pressed.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    final EditSelfTransportFragment owner;
    ConfirmClickListener3(EditSelfTransportFragment owner){
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.captureImageFromCamera();
    }
}
