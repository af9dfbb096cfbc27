/*
 * Logs the user out through the fees task's fragment, opens LoginActivity_ and finishes the
 * hosting activity; the fragment must still be attached because getActivity() is used directly.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ForcedLogoutFeesRunnable implements Runnable {
    final FeesFragment.FeesPaidFetchTask owner;

    ForcedLogoutFeesRunnable(FeesFragment.FeesPaidFetchTask task) {
        owner = task;
    }


    @Override
    public void run() {
        owner.fragment.preferenceUtility.logout();
        Intent i = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(i);
        owner.fragment.getActivity().finish();
    }
}
