/*
 * Routes any click to showPhotoChooser on the StudentProfileFragment2 it was built with, whatever
 * view was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ReloadClickListener3 implements View.OnClickListener {
    final StudentProfileFragment2 owner;

    ReloadClickListener3(StudentProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showPhotoChooser();
    }
}
