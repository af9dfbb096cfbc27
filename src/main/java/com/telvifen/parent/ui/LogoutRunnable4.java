/*
 * Ends the session for ConsentFragment's sync task: logs out through preferenceUtility, opens
 * LoginActivity_, then finishes the current activity so it leaves the back stack.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable4 implements Runnable {

    final ConsentFragment.SyncConsentTask owner;

    LogoutRunnable4(ConsentFragment.SyncConsentTask owner) {

        this.owner = owner;
    }

    @Override
    public void run() {

        owner.fragment.preferenceUtility.logout();
        Intent intent = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();
    }
}
