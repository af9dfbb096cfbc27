/*
 * Click listener that forwards every click, whatever view it came from, to openSecondProfileScreen
 * on the owning ProfileEditFragment.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ProfileEditSecondaryClickListener implements View.OnClickListener {
    final ProfileEditFragment owner;

    ProfileEditSecondaryClickListener(ProfileEditFragment fragment) {
        owner = fragment;
    }


    @Override
    public void onClick(View v) {

        owner.openSecondProfileScreen();

    }
}
