package com.telvifen.parent.ui;

import android.view.View;

class RetryClickListener3 implements View.OnClickListener {
    final StudentProfileFragment2 owner;

    RetryClickListener3(StudentProfileFragment2 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // Every click is forwarded to the fragment's navigateToProfileEditFragment, unconditionally.
        this.owner.navigateToProfileEditFragment();
    }
}
