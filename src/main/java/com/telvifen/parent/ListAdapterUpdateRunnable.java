package com.telvifen.parent;

class ListAdapterUpdateRunnable implements Runnable {
    final c.d.a.a.c_2 chosenImage;
    final NewDocumentActivity activity;

    ListAdapterUpdateRunnable(NewDocumentActivity activity, c.d.a.a.c_2 chosenImage) {
        this.activity = activity;
        this.chosenImage = chosenImage;
    }

    @Override
    public void run() {
        if (chosenImage != null) {
            activity.attachmentPaths.clear();
            activity.attachmentPaths.add(chosenImage.a());
            if (activity.attachmentPaths.size() > 0) {
                activity.attachmentGrid.setAdapter(new com.telvifen.parent.adapter.AttachmentAdapter3(activity.context, activity.attachmentPaths));
            }
        }
    }
}
