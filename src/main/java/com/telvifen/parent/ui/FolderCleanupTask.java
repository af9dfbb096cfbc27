/*
 * Deletes the Parent folder on external storage, then plays the done animation on the
 * AboutFragment's progress button. Any exception during the deletion is printed and swallowed, so
 * the button animation runs whether or not the delete succeeded.
 */
package com.telvifen.parent.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.prkhatiwala.parent.R;

import java.io.File;
import java.io.IOException;

class FolderCleanupTask implements Runnable {
    final AboutFragment fragment;

    FolderCleanupTask(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // The path is the external storage root with /Parent appended; if that folder does not
            // exist, nothing is deleted.
            File fdelete = new File(Environment.getExternalStorageDirectory() + "/Parent");
            if (fdelete.exists()) {
                try {
                    // If listFiles returns null, nothing is deleted, and the button animation is
                    // still finished below.
                    if (fdelete.listFiles() == null) {
                        AppLogger.logDebug("return", "return");
                    } else {
                        AboutFragment.deleteRecursive(fdelete);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The button is read from the fragment when this runs; if it is null, no animation is
        // played.
        CircularProgressButton progressButton = fragment.progressButton;
        if (progressButton != null) {
            Bitmap done = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.ic_done_white);
            progressButton.doneLoadingAnimation(ContextCompat.getColor(fragment.getActivity(), R.color.colorPrimaryDark), done);
        }
    }
}
