/*
 * Runnable for the holiday load task: it logs out through the fragment's preferences, launches the
 * login screen, then finishes the current activity so it closes.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class FeLogoutRedirect implements Runnable {

    final HolidayFragment.HolidayLoadTask fr;
    FeLogoutRedirect(HolidayFragment.HolidayLoadTask fr)
    {
        this.fr=fr;
    }
    @Override
    public void run() {
        fr.fragment.preferenceUtility.logout();

        Intent intent = new Intent(fr.fragment.getActivity(),
                LoginActivity_.class);
        fr.fragment.startActivity(intent);
        fr.fragment.getActivity().finish();

    }
}
