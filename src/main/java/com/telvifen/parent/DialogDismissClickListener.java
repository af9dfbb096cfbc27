/*
 * Dialog click listener that keeps a NewMessageToSchoolActivity reference but takes no action in
 * onClick, whatever button index arrives.
 */
package com.telvifen.parent;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final NewMessageToSchoolActivity pickerOwner;

    DialogDismissClickListener(NewMessageToSchoolActivity owner) {
        pickerOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
