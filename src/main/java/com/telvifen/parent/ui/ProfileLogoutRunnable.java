/*
 * Logs out from the self-transport loading task. It calls logout on the fragment's preference
 * utility, starts the login screen from the fragment's context and finishes the activity, which
 * needs the fragment still attached.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ProfileLogoutRunnable implements Runnable {

    final EditSelfTransportFragment.LoadSelfTransportTask task;

    ProfileLogoutRunnable( EditSelfTransportFragment.LoadSelfTransportTask requesttask ) {
        task = requesttask;
    }

    @Override
    public void run() {
    	
        task.fragment.preferenceUtility.logout();
        Intent intent = new Intent( task.fragment.context, LoginActivity_.class );
        task.fragment.startActivity( intent );
        task.fragment.getActivity().finish();
        
    }

}
