/*
 * Forwards any click on its view to openSecondMenuScreen on the ProfileFragment2 given at
 * construction.
 */
package com.telvifen.parent.ui;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ProfileFragment2 owner;

    RefreshClickListener2(ProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openSecondMenuScreen();
    }
}
