package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class GalleryLogoutRunnable2 implements Runnable {

    final GalleryFragment.GalleryDeltaSyncTask task;
    
    GalleryLogoutRunnable2(GalleryFragment.GalleryDeltaSyncTask gallerydeltasynctask) {
        task = gallerydeltasynctask;
    }

    /**
     * Clears stored settings, then replaces the current activity with the login screen.
     */
    @Override
    public void run() {
    	
        task.fragment.gradeSettings.logout();
        Intent intent = new Intent( task.fragment.getActivity(), LoginActivity_.class );
        task.fragment.startActivity( intent );
        task.fragment.getActivity().finish();
        
    }
}
