/*
 * Runnable that applies an image chooser result to a NewMessageToSchoolActivity: it replaces the
 * attachment list with the chosen file's original path and rebinds optionsGrid to a new
 * AttachmentAdapter3.
 */
package com.telvifen.parent;

import com.telvifen.parent.adapter.AttachmentAdapter3;

class PickerResultRunnable implements Runnable {
    final NewMessageToSchoolActivity owner;
    final com.kbeanie.imagechooser.api.ChosenImage result;

    PickerResultRunnable(NewMessageToSchoolActivity owner, com.kbeanie.imagechooser.api.ChosenImage result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // A null result leaves the list and grid untouched.
        if (result != null) {
            // Cleared first, so the list holds only the latest chosen image.
            owner.attachmentList.clear();
            owner.attachmentList.add(result.getFilePathOriginal());

            if (owner.attachmentList.size() > 0) {
                owner.optionsGrid.setAdapter(new AttachmentAdapter3(owner.context, owner.attachmentList));
            }
        }
    }
}
