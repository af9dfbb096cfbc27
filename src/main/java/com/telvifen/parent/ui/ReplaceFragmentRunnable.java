/*
 * Runnable held by a CityFragment.ProfileSaveTask. It replaces the activity's container with a new
 * StudentProfileFragment2, with slide animations, tagged "MainActivity" and added to the back
 * stack.
 */
package com.telvifen.parent.ui;

import android.support.v4.app.FragmentTransaction;

import com.telvifen.prkhatiwala.parent.R;

class ReplaceFragmentRunnable implements Runnable {

    final CityFragment.ProfileSaveTask profileSaveTask;

    ReplaceFragmentRunnable(CityFragment.ProfileSaveTask profileSaveTask) {
        this.profileSaveTask = profileSaveTask;
    }

    @Override
    public void run() {
        FragmentTransaction transaction = profileSaveTask.cityFragment.getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 profileFragment = new StudentProfileFragment2();
        // The animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        // Adding to the back stack lets Back restore the fragment that was replaced.
        transaction.replace(R.id.container, profileFragment, "MainActivity").addToBackStack("MainActivity").commit();
    }
}
