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
        pickerOwner.imageChooser = new c.d.a.a.h(pickerOwner, 294, true);
        pickerOwner.imageChooser.a(pickerOwner);
        try {
            pickerOwner.imagePath = pickerOwner.imageChooser.c();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
