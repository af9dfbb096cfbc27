/*
 * Forwards any click on its view to submit on the ProfileFragment2 it was created with.
 */
package com.telvifen.parent.ui;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final ProfileFragment2 owner;

    OkClickListener(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submit();
    }
}
