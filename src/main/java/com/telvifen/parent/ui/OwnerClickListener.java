/*
 * Holds the StudentProfileFragment2 passed in at construction and calls it on each click of any
 * view it is attached to.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a view click to owner.navigateToPoliciesFragment.
 */
class OwnerClickListener implements View.OnClickListener {
    final StudentProfileFragment2 owner;

    OwnerClickListener(StudentProfileFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.navigateToPoliciesFragment();
    }
}
