package com.telvifen.parent.ui;

import android.view.View;

class SecondaryActionClickListener implements View.OnClickListener {
    final StudentProfileFragment2 owner;

    SecondaryActionClickListener(StudentProfileFragment2 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // Forwards every click, whichever view it is on, to navigateToProfileFragment.
        this.owner.navigateToProfileFragment();
    }
}
