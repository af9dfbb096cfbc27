/*
 * Adapts ProfileFragment2 to View.OnClickListener. The clicked view is ignored, so every view
 * using this listener triggers the same goBack call.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SettingsResetClickListener implements View.OnClickListener {
    final ProfileFragment2 owner;

    SettingsResetClickListener(ProfileFragment2 profileFragment2) {
        this.owner = profileFragment2;
    }

    /**
     * Forwards the click to the owner's goBack.
     */
    @Override
    public void onClick(View v) {
        this.owner.goBack();
    }
}
