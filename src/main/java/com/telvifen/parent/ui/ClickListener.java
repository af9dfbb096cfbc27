/*
 * Click handler that forwards any tap on its view to the owning SchoolMessageFragment's
 * openNewMessage.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ClickListener implements View.OnClickListener {

    final SchoolMessageFragment owner;

    ClickListener(SchoolMessageFragment owner) {

        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        owner.openNewMessage();
    }
}
