/*
 * Runnable that signs the user out through the owning task's fragment, opens the login screen and
 * finishes the host activity; the fragment must still be attached when it runs.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.DocumentsFragment.DocumentRefreshTask;
import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class CbLogoutRedirect implements Runnable{
    final DocumentRefreshTask owner;
    CbLogoutRedirect(DocumentRefreshTask owner)
    {
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.fragment.preferenceUtility.logout();

        Intent intent = new Intent(owner.fragment.getActivity(),
                LoginActivity_.class);
        owner.fragment.startActivity(intent);
        owner.fragment.getActivity().finish();

    }
}
