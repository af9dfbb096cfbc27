/*
 * Logs the user out through the owning fragment of a LeaveFragment refresh task. It calls
 * preferenceUtility.logout, starts LoginActivity_ and then finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable implements Runnable {

    final LeaveFragment.RefreshLeavesTask target;

    LogoutRunnable(LeaveFragment.RefreshLeavesTask target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.owner.preferenceUtility.logout();

        Intent loginIntent = new Intent(
                target.owner.getActivity(),
                LoginActivity_.class
        );
        target.owner.startActivity(loginIntent);

        target.owner.getActivity().finish();
    }
}
