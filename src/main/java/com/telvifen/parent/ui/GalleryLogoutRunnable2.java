/*
 * Logs out from the gallery delta sync task's fragment. It calls logout on the preference utility,
 * starts the login screen and finishes the current activity, so back does not return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class GalleryLogoutRunnable2 implements Runnable {

    final GalleryFragment.GalleryDeltaSyncTask task;
    
    GalleryLogoutRunnable2(GalleryFragment.GalleryDeltaSyncTask gallerydeltasynctask) {
        task = gallerydeltasynctask;
    }

    @Override
    public void run() {
    	
        task.outer.preferenceUtility.logout();
        Intent intent = new Intent( task.outer.getActivity(), LoginActivity_.class );
        task.outer.startActivity( intent );
        task.outer.getActivity().finish();
        
    }
}
