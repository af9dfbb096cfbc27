/*
 * Ends the session for DocumentsFragment.DocumentLoadTask: clears the login through the
 * preferences, opens LoginActivity_ and finishes the host activity so the back key does not lead
 * back to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class DocumentLogoutRunnable implements Runnable {
    final DocumentsFragment.DocumentLoadTask owner;

    DocumentLogoutRunnable(DocumentsFragment.DocumentLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Logs out before the login screen starts, so the login screen starts with the session
        // already cleared.
        owner.fragment.preferenceUtility.logout();
        Intent goLogin = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(goLogin);
        owner.fragment.getActivity().finish();
    }
}
