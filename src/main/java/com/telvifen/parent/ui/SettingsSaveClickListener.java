/*
 * Adapts ProfileFragment2 to View.OnClickListener. The clicked view is ignored, so each view using
 * it triggers the same chooser.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SettingsSaveClickListener implements View.OnClickListener {
    final ProfileFragment2 owner;

    SettingsSaveClickListener(ProfileFragment2 profileFragment2) {
        this.owner = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        // Forwards the click to the owner's showImageChooser.
        this.owner.showImageChooser();
    }
}
