/*
 * Keeps a final reference to the ProfileEditFragment passed in; the click's view argument plays no
 * part in the call.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards refresh clicks to ProfileEditFragment.toggleAddressSection.
 */
class ProfileEditRefreshClickListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    ProfileEditRefreshClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleAddressSection();
    }
}
