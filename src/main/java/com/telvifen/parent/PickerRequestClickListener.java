/*
 * Dialog click handler that opens an image chooser for a NewMessageToSchoolActivity and routes the
 * chooser's result back to that activity.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

class PickerRequestClickListener implements DialogInterface.OnClickListener {
    final NewMessageToSchoolActivity pickerOwner;

    PickerRequestClickListener(NewMessageToSchoolActivity owner) {
        pickerOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same request value is stored on the owner and passed to the manager, so the two stay
        // equal.
        pickerOwner.chooserRequestId = 294;
        pickerOwner.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(pickerOwner, 294, true);
        // The owner is registered as listener, so the chosen image is delivered to it.
        pickerOwner.imageChooser.setImageChooserListener(pickerOwner);
        // Cleared first, so a failed choose call leaves imagePath null rather than a path from an
        // earlier pick.
        pickerOwner.imagePath = null;
        try {
            pickerOwner.imagePath = pickerOwner.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(pickerOwner, "Unable to open the image picker", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(pickerOwner, "Unable to open the image picker", Toast.LENGTH_SHORT).show();
        }
    }
}
