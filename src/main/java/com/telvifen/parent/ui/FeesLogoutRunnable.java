/*
 * Sends the user back to login from the fees screen: calls preferenceUtility.logout, starts
 * LoginActivity_, then finishes the hosting activity so Back cannot return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class FeesLogoutRunnable implements Runnable {
    final FeesFragment.FeesPendingFetchTask owner;

    FeesLogoutRunnable(FeesFragment.FeesPendingFetchTask owner) {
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
