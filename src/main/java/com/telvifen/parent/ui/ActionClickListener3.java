/*
 * Routes any click to saveWithoutImage on the ProfileFragment2 it was built with, whatever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ActionClickListener3 implements View.OnClickListener {
    final ProfileFragment2 target;

    ActionClickListener3(ProfileFragment2 profileFragment2) {
        this.target = profileFragment2;
    }

    @Override
    public void onClick(View v) {
        target.saveWithoutImage();
    }
}
