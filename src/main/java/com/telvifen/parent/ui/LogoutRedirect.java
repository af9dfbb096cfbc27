/*
 * Runnable that calls logout() on the EventFragment's preference utility, starts LoginActivity_
 * and finishes the current activity, in that order.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRedirect implements Runnable {
    final EventFragment.EventLoadTask source;

    LogoutRedirect(EventFragment.EventLoadTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        EventFragment eventFragment = source.owner;
        eventFragment.preferenceUtility.logout();
        Intent intent = new Intent(source.owner.getActivity(), LoginActivity_.class);
        eventFragment.startActivity(intent);
        eventFragment.getActivity().finish();
    }
}
