/*
 * Logs out from the transport fetch task's fragment. It calls logout on the preference utility,
 * starts the login screen and finishes the activity; the fragment must still be attached.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class TransportLogoutRunnable implements Runnable {

    final TransportFragment.TransportFetchTask task;

    TransportLogoutRunnable( TransportFragment.TransportFetchTask transportfetchtask ) {
        task = transportfetchtask;
    }

    @Override
    public void run() {

        task.fragment.preferenceUtility.logout();
        Intent intent = new Intent( task.fragment.getActivity(), LoginActivity_.class );
        task.fragment.startActivity( intent );
        task.fragment.getActivity().finish();

    }
}
