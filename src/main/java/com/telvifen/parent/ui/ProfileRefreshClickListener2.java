package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards refresh clicks to ProfileFragment.onRefreshClick.
 */
class ProfileRefreshClickListener2 implements View.OnClickListener {
    final ProfileFragment fragment;

    ProfileRefreshClickListener2(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onRefreshClick();
    }
}
