/*
 * Logs the user out for StudentProfileFragment's ProfileFetchTask. It builds the login intent with
 * the fragment's context field and finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class NotificationLogoutRunnable3 implements java.lang.Runnable {
    final StudentProfileFragment.ProfileFetchTask owner;

    NotificationLogoutRunnable3(StudentProfileFragment.ProfileFetchTask profileFetchTask) {
        this.owner = profileFetchTask;
    }

    @Override
    public void run() {
        this.owner.fragment.preferenceUtility.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.context, LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
