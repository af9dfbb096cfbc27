/*
 * Dialog button handler that opens an image chooser for NewLeaveActivity, keeping the request
 * code, chooser and choose() result on the activity.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ImageChooserManager;

class RetryDialogClickListener implements android.content.DialogInterface.OnClickListener {
    final NewLeaveActivity owner;

    RetryDialogClickListener(NewLeaveActivity owner){this.owner=owner;}

    public void onClick(DialogInterface dialog, int which) {
        owner.pickerRequestCode = 291;
        owner.imageChooserManager = new ImageChooserManager(owner, owner.pickerRequestCode, true);
        // The activity is registered as the listener so the chooser reports the picked image to
        // it.
        owner.imageChooserManager.setImageChooserListener(owner);
        try {
            owner.selectedAttachmentUrl = owner.imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
