/*
 * Ends the session for MessagesFragment.MessagesRefreshTask: logs out through the preferences,
 * opens LoginActivity_ and finishes the host activity so back does not return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class NotificationLogoutRunnable2 implements Runnable {
    final MessagesFragment.MessagesRefreshTask owner;

    NotificationLogoutRunnable2(MessagesFragment.MessagesRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The logout runs before the login screen opens, so that screen starts without a session.
        owner.fragment.preferenceUtility.logout();
        Intent goLogin = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(goLogin);
        owner.fragment.getActivity().finish();
    }
}
