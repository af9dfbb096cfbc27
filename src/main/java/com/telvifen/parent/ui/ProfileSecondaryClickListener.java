/*
 * Click listener that calls openProfileMenuFragment on its DetailOwner for every click, ignoring
 * which view was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ProfileSecondaryClickListener implements View.OnClickListener {
    final DetailOwner owner;

    ProfileSecondaryClickListener(DetailOwner fragment) {
        owner = fragment;
    }


    @Override
    public void onClick(View v) {
        owner.openProfileMenuFragment();
    }

}
