/*
 * Returns the user to login from the syllabus screen: owner.owner is the SyllabusFragment, whose
 * preferenceUtility.logout runs first, then LoginActivity_ starts and the hosting activity
 * finishes so Back does not reach it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class SyllabusLogoutRunnable implements Runnable {
    final SyllabusFragment.SyllabusFetchTask owner;

    SyllabusLogoutRunnable(SyllabusFragment.SyllabusFetchTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.preferenceUtility.logout();
        Intent loginIntent = new Intent(owner.owner.getActivity(), LoginActivity_.class);
        owner.owner.startActivity(loginIntent);
        owner.owner.getActivity().finish();
    }
}
