/*
 * Shows a chosen image as the only attachment: the activity's path list is replaced by the image's
 * original file path, and the grid gets a fresh adapter over that list.
 */
package com.telvifen.parent;

class ListAdapterUpdateRunnable implements Runnable {
    final com.kbeanie.imagechooser.api.ChosenImage chosenImage;
    final NewDocumentActivity activity;

    ListAdapterUpdateRunnable(NewDocumentActivity activity, com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        this.activity = activity;
        this.chosenImage = chosenImage;
    }

    @Override
    public void run() {
        // A null choice changes nothing, so earlier attachments stay.
        if (chosenImage != null) {
            activity.attachmentPaths.clear();
            activity.attachmentPaths.add(chosenImage.getFilePathOriginal());
            if (activity.attachmentPaths.size() > 0) {
                activity.attachmentGrid.setAdapter(new com.telvifen.parent.adapter.AttachmentAdapter3(activity.context, activity.attachmentPaths));
            }
        }
    }
}
