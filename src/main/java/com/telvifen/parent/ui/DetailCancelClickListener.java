/*
 * Click listener that calls the owner's openStudentProfileFragment on any click, whichever view
 * fired it.
 */
package com.telvifen.parent.ui;

import android.view.View;

class DetailCancelClickListener implements View.OnClickListener {
    final DetailOwner owner;
    DetailCancelClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.openStudentProfileFragment();
    }
}
