package com.telvifen.parent.ui;

import android.view.View;

/**
 * Passes a click straight to showPendingTab on the owner.
 */
class ToggleClickListener implements View.OnClickListener {

    final SchoolMessageFragment owner;

    ToggleClickListener(SchoolMessageFragment schoolmessagefragment)
    {
        owner = schoolmessagefragment;
    }

    @Override
    public void onClick(View view)
    {
        owner.showPendingTab();
    }
}
