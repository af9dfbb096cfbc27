package com.telvifen.parent.ui;

import android.view.View;

class ActionClickListener5 implements View.OnClickListener {
    final StudentProfileFragment2 owner;

    ActionClickListener5(StudentProfileFragment2 currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // Does not look at the clicked view, so any view can share this listener.
        this.owner.navigateToTeacherSigninFragment();
    }
}
