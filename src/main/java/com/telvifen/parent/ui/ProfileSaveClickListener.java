package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards save clicks to DetailOwner.submitProfile and keeps no state.
 */
class ProfileSaveClickListener implements View.OnClickListener {
    final DetailOwner fragment;

    ProfileSaveClickListener(DetailOwner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitProfile();
    }
}
