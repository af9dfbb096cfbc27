package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards save clicks to ProfileEditFragment.saveProfile and keeps no state.
 */
class ProfileEditSaveClickListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    ProfileEditSaveClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.saveProfile();
    }
}
