/*
 * Runnable that, for the AdmissionRequestFragment3 owning the task, calls logout() on its
 * preference utility, starts LoginActivity_ and then finishes the current activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRedirectAlt implements Runnable {
    final AdmissionRequestFragment3.CachedRequestLoadTask source;

    LogoutRedirectAlt(AdmissionRequestFragment3.CachedRequestLoadTask source) {
        this.source = source;
    }

    @Override
    public void run() {
        AdmissionRequestFragment3 fragment3 = source.owner;
        fragment3.preferenceUtility.logout();
        Intent intent = new Intent(source.owner.getActivity(), LoginActivity_.class);
        fragment3.startActivity(intent);
        fragment3.getActivity().finish();
    }
}
