/*
 * Click listener that calls ProfileFragment2.openFifthMenuScreen. The clicked view is ignored, so
 * any view using it acts the same.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SettingsClickListener2 implements View.OnClickListener {
    final ProfileFragment2 owner;

    SettingsClickListener2(ProfileFragment2 profileFragment2) {
        this.owner = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        this.owner.openFifthMenuScreen();
    }
}
