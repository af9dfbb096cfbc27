/*
 * Runnable held by a StudentProfileEditFragment.ProfileSubmitTask. It swaps the activity's
 * container for a fresh StudentProfileFragment2, sliding in from the right, with the tag and
 * back-stack name "MainActivity".
 */
package com.telvifen.parent.ui;

import android.support.v4.app.FragmentTransaction;

import com.telvifen.prkhatiwala.parent.R;

class ReplaceFragmentTask implements Runnable {

    final StudentProfileEditFragment.ProfileSubmitTask profileSubmitTask;

    ReplaceFragmentTask(StudentProfileEditFragment.ProfileSubmitTask profileSubmitTask) {
        this.profileSubmitTask = profileSubmitTask;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = profileSubmitTask.studentProfileEditFragment.getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 profileFragment = new StudentProfileFragment2();
        // setCustomAnimations affects only the operations that follow, so it has to precede the
        // replace call.
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        // Putting the replace on the back stack means Back returns to the edit screen that was
        // replaced.
        transaction.replace(R.id.container, profileFragment, "MainActivity").addToBackStack("MainActivity").commit();
    }
}
