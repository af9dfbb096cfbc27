/*
 * Replaces the screen in R.id.container with a new StudentProfileFragment2, under the
 * "MainActivity" tag and back-stack entry, using the activity of the fragment that owns the
 * submitting task.
 */
package com.telvifen.parent.ui;

import android.support.v4.app.FragmentTransaction;

import com.telvifen.prkhatiwala.parent.R;

class ReturnToMainRunnable implements Runnable {
    final EditSelfTransportFragment.SubmitTransportTask owner;

    ReturnToMainRunnable(EditSelfTransportFragment.SubmitTransportTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The owning fragment must still be attached when this runs, since its activity supplies
        // the fragment manager.
        FragmentTransaction ft = owner.fragment.getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 fragment = new StudentProfileFragment2();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        ft.addToBackStack("MainActivity");
        ft.commit();
    }
}
