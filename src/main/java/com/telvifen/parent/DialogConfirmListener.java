/*
 * Click handler for the image option of a NewDocumentActivity dialog. It hides the dialog, builds
 * an ImageChooserManager that reports back to the activity, and launches it.
 */
package com.telvifen.parent;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ImageChooserManager;

class DialogConfirmListener implements View.OnClickListener {
    final NewDocumentActivity owner;
    final Dialog dialog;

    DialogConfirmListener(NewDocumentActivity component, Dialog dialog) {
        this.owner = component;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.hide();
        // Request code 291 is stored on the activity before the manager is built, and the manager
        // is built with that same value.
        owner.pendingRequest = 291;
        owner.imageChooser = new ImageChooserManager(owner, owner.pendingRequest, true);
        owner.imageChooser.setImageChooserListener(owner);
        try {
            // The path returned by choose() is kept in cameraPath. An illegal-argument failure or
            // any other exception is logged and shown as the same short toast, and cameraPath
            // keeps its earlier value.
            owner.cameraPath = owner.imageChooser.choose();
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(owner, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
