package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards save clicks to ProfileFragment.onSaveClick and keeps no state.
 */
class ProfileSaveClickListener implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileSaveClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onSaveClick();
    }
}
