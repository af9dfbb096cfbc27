/*
 * Dialog button handler that opens an image chooser for NewMessageToSchoolActivity. It stores the
 * chooser, its request code and the returned path on the activity, which also receives the
 * chooser's callbacks.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

class DialogConfirmListener2 implements DialogInterface.OnClickListener {
    final NewMessageToSchoolActivity activity;

    DialogConfirmListener2(NewMessageToSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same 291 is passed to the chooser below, so the request code stored on the activity
        // matches the chooser's.
        this.activity.chooserRequestId = 291;
        this.activity.imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this.activity, 291, true);
        this.activity.imageChooser.setImageChooserListener(this.activity);
        // Either kind of failure shows the same short toast, and the screen stays open.
        try {
            this.activity.imagePath = this.activity.imageChooser.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            e2.printStackTrace();
            Toast.makeText(this.activity, "Unable to open image chooser", Toast.LENGTH_SHORT).show();
        }
    }
}
