package com.telvifen.parent;

import android.content.DialogInterface;

class PickerRequestClickListener implements DialogInterface.OnClickListener {
    final NewMessageToSchoolActivity pickerOwner;

    PickerRequestClickListener(NewMessageToSchoolActivity owner) {
        pickerOwner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        pickerOwner.chooserRequestId = 294;
        pickerOwner.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(pickerOwner, 294, true);
        pickerOwner.imageChooser.setImageChooserListener(pickerOwner);
        try {
            pickerOwner.imagePath = pickerOwner.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
