/*
 * Holds only the fragment; the clicked view is not consulted, so one instance can serve any view
 * it is set on.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards menu clicks to ProfileEditFragment.toggleFabMenu.
 */
class ProfileEditMenuClickListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    ProfileEditMenuClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleFabMenu();
    }
}
