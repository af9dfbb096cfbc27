/*
 * Click listener that calls openProfileFragment on its DetailOwner for every click, ignoring the
 * clicked view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ProfileRefreshClickListener implements View.OnClickListener {
    final DetailOwner owner;

    ProfileRefreshClickListener(DetailOwner fragment) {
        owner = fragment;
    }


    @Override
    public void onClick(View v) {
        owner.openProfileFragment();
    }


}
