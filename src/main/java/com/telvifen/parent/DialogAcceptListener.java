/*
 * Dialog button handler that opens an ImageChooserManager with request code 291. It makes the
 * document screen the chooser's listener and keeps the path that choose() returns.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

class DialogAcceptListener implements DialogInterface.OnClickListener {

    final NewDocumentActivity owner;

    DialogAcceptListener(NewDocumentActivity activity) {
        owner = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same 291 is stored on the owner and passed to the manager, so both record which
        // choose request is in progress.
        owner.pendingRequest = 291;
        owner.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(owner, 291, true);
        owner.imageChooser.setImageChooserListener(owner);
        try {
            // If choose() throws, cameraPath keeps its previous value and only a toast reports the
            // failure.
            owner.cameraPath = owner.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
