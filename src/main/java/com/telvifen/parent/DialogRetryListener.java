package com.telvifen.parent;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {
    
    final NewDocumentActivity owner;

    DialogRetryListener(NewDocumentActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.pendingRequest = 294;
        owner.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(owner, 294, true);
        owner.imageChooser.setImageChooserListener(owner);
        try {
            owner.cameraPath = owner.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
