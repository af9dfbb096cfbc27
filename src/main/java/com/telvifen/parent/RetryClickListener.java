/*
 * When a dialog button is pressed, sets up image capture for the leave form. It builds a new
 * ImageChooserManager on the activity, registers the activity as its listener and stores the value
 * that choose() returns in selectedAttachmentUrl. Any exception from choose() is printed and
 * reported with a short "Unable to open the camera" toast.
 */
package com.telvifen.parent;

import android.content.DialogInterface;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ImageChooserManager;

/**
 * The same code, 294, is stored on the activity and passed to ImageChooserManager, so the two stay equal.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {

  final NewLeaveActivity fragment;

  RetryClickListener(NewLeaveActivity fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int id) {
    fragment.pickerRequestCode = 294;
    fragment.imageChooserManager = new ImageChooserManager(fragment, 294, true);
    // The listener is set before choose() so the chosen image is delivered to the activity.
    fragment.imageChooserManager.setImageChooserListener(fragment);
    try {
      fragment.selectedAttachmentUrl = fragment.imageChooserManager.choose();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
      Toast.makeText(fragment, "Unable to open the camera", Toast.LENGTH_SHORT).show();
    } catch (Exception e) {
      e.printStackTrace();
      Toast.makeText(fragment, "Unable to open the camera", Toast.LENGTH_SHORT).show();
    }
  }

}
