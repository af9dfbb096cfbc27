/*
 * Stores the DetailOwner given to the constructor and makes the same call on it for each click,
 * whichever view it came from.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards refresh clicks to DetailOwner.openProfileFragment.
 */
class ProfileRefreshClickListener2 implements View.OnClickListener {
    final DetailOwner fragment;

    ProfileRefreshClickListener2(DetailOwner fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openProfileFragment();
    }
}
