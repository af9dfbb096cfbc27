/*
 * Shows a toast with the stored message using the fragment's context. It has to run on a thread
 * with a looper, normally the main thread.
 */
package com.telvifen.parent.ui;

import android.widget.Toast;

class ToastRunnable implements Runnable {

    final EditSelfTransportFragment fragment;
    final String message;

    ToastRunnable( EditSelfTransportFragment editselftransportfragment, String s ) {
    	
        fragment = editselftransportfragment;
        message = s;
        
    }

    @Override
    public void run() {
    	
        Toast.makeText( fragment.context, message, 1 ).show();
        
    }

}
