/*
 * Click listener that ignores which view was clicked and calls openProfileEditFragment on the
 * DetailOwner it was given.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final DetailOwner target;

    ActionClickListener(DetailOwner target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.openProfileEditFragment();
    }
}
