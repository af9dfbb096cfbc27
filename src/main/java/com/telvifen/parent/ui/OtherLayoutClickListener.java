/*
 * Holds one fragment reference set at construction and, on every click, calls that fragment
 * without looking at which view was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards clicks on the other-details header to ProfileEditFragment.toggleContactSection.
 */
class OtherLayoutClickListener implements View.OnClickListener {
    final ProfileEditFragment fragment;

    OtherLayoutClickListener(ProfileEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // v is ignored, so any view given this listener triggers the same toggle.
        fragment.toggleContactSection();
    }
}
