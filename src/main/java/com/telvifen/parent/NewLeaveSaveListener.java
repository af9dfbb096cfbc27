/*
 * Click listener that passes every click, whatever view was clicked, to showAttachmentDialog on
 * the given NewLeaveActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class NewLeaveSaveListener implements View.OnClickListener {
    final NewLeaveActivity_ activity;

    NewLeaveSaveListener(NewLeaveActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAttachmentDialog();
    }
}
