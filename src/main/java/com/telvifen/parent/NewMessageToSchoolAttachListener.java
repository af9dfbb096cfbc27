/*
 * Click listener that hides the keyboard and opens the gallery, camera or cancel dialog by calling
 * showAttachmentDialog().
 */
package com.telvifen.parent;

import android.view.View;

class NewMessageToSchoolAttachListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageToSchoolAttachListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAttachmentDialog();
    }
}
