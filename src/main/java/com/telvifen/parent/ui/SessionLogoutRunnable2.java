/*
 * Ends the session for EditSelfTransportFragment.LoadVehicleTypesTask: logs out through the
 * preferences, opens LoginActivity_ using the fragment's context, and finishes the host activity
 * so back does not return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class SessionLogoutRunnable2 implements Runnable {
    final EditSelfTransportFragment.LoadVehicleTypesTask owner;

    SessionLogoutRunnable2(EditSelfTransportFragment.LoadVehicleTypesTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The logout runs before the login screen opens, so that screen starts without a session.
        owner.fragment.preferenceUtility.logout();
        Intent goLogin = new Intent(owner.fragment.context, LoginActivity_.class);
        owner.fragment.startActivity(goLogin);
        owner.fragment.getActivity().finish();
    }
}
