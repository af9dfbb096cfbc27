/*
 * Runs after a successful password change: replaces the activity's container with a new
 * StudentProfileFragment2 using slide animations and adds the transaction to the back stack under
 * "MainActivity".
 */
package com.telvifen.parent.ui;

import android.support.v4.app.FragmentTransaction;

import com.telvifen.prkhatiwala.parent.R;

class ChangePasswordDoneRunnable implements Runnable {
    final ChangePasswordFragment.ChangePasswordTask owner;

    ChangePasswordDoneRunnable(ChangePasswordFragment.ChangePasswordTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.owner is the ChangePasswordFragment that created the task.
        FragmentTransaction fr = owner.owner.getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 fragment = new StudentProfileFragment2();
        fr.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        fr.replace(R.id.container,fragment, "MainActivity");
        fr.addToBackStack("MainActivity");
        fr.commit();
    }
}
