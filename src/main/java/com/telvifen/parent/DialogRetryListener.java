/*
 * Dialog button handler that opens an ImageChooserManager with request code 294. It makes the
 * document screen the chooser's listener and keeps the path that choose() returns.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

class DialogRetryListener implements DialogInterface.OnClickListener {
    
    final NewDocumentActivity owner;

    DialogRetryListener(NewDocumentActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 294 differs from the 291 used by DialogAcceptListener, so the owner's pendingRequest
        // tells the two dialog choices apart.
        owner.pendingRequest = 294;
        owner.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(owner, 294, true);
        owner.imageChooser.setImageChooserListener(owner);
        try {
            // If choose() throws, cameraPath is left unchanged and the user sees the camera toast
            // instead.
            owner.cameraPath = owner.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open the camera", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open the camera", Toast.LENGTH_SHORT).show();
        }
    }
}
