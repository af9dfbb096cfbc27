/*
 * One final field holds the DetailOwner; every click makes the same call on it regardless of the
 * source view.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards menu clicks to DetailOwner.toggleOptions.
 */
class ProfileMenuClickListener implements View.OnClickListener {
    final DetailOwner fragment;

    ProfileMenuClickListener(DetailOwner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleOptions();
    }
}
