/*
 * Logs the user out for the AssignmentFragment RefreshTask that owns this runnable. It then opens
 * LoginActivity_ and finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable7 implements java.lang.Runnable {
    final AssignmentFragment.RefreshTask owner;

    LogoutRunnable7(AssignmentFragment.RefreshTask refreshTask) {
        this.owner = refreshTask;
    }

    @Override
    public void run() {
        this.owner.fragment.preferenceUtility.logout();
        this.owner.fragment.startActivity(new Intent(this.owner.fragment.getActivity(), LoginActivity_.class));
        this.owner.fragment.getActivity().finish();
    }
}
