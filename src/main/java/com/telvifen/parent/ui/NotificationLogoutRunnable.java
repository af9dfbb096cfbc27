/*
 * Ends the session from the messages initial sync task. It calls logout on the fragment's
 * preference utility, opens the login screen and finishes the hosting activity. getActivity is
 * read twice, so the fragment must still be attached when this runs.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class NotificationLogoutRunnable implements Runnable {

    final MessagesFragment.MessagesInitialSyncTask task;

    NotificationLogoutRunnable( MessagesFragment.MessagesInitialSyncTask messagesinitialsynctask ) {
    	
        task = messagesinitialsynctask;
        
    }

    @Override
    public void run() {
    	
        task.fragment.preferenceUtility.logout();
        Intent intent = new Intent( task.fragment.getActivity(), LoginActivity_.class );
        task.fragment.startActivity( intent );
        task.fragment.getActivity().finish();
        
    }
}
