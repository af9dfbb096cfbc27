/*
 * Dialog button listener for the self-transport edit fragment whose onClick performs no action of
 * its own.
 */
package com.telvifen.parent.ui;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final EditSelfTransportFragment owner;

    NoOpDialogClickListener(EditSelfTransportFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
