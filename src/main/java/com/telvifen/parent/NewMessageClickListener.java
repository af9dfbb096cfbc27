/*
 * Click handler that forwards any tap to onAttachmentCleared on the NewMessageToSchoolActivity_ it
 * holds.
 */
package com.telvifen.parent;

import android.view.View;

class NewMessageClickListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageClickListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onAttachmentCleared();
    }
}
