/*
 * Replaces the leave form's attachment list with the original file path of the chosen image and
 * gives the grid a new adapter. Clearing first means the list holds at most one path, and a null
 * result leaves both the list and the grid unchanged.
 */
package com.telvifen.parent;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.telvifen.parent.adapter.AttachmentAdapter3;

final class UpdateListRunnable implements Runnable {

  final NewLeaveActivity fragment;
  final ChosenImage result;

  UpdateListRunnable(NewLeaveActivity fragment, ChosenImage result) {
    this.fragment = fragment;
    this.result = result;
  }

  @Override
  public void run() {
    if (result != null) {
      fragment.attachments.clear();
      fragment.attachments.add(result.getFilePathOriginal());
      if (fragment.attachments.size() > 0) {
        fragment.optionGrid.setAdapter(new AttachmentAdapter3(fragment.context, fragment.attachments));
      }
    }
  }

}
