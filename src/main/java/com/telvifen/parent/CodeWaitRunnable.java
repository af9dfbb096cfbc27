/*
 * Waits for the login screen to get a device id, checking again every five seconds, and cancels
 * the OTP timeout once the id is set.
 */
package com.telvifen.parent;

import android.util.Log;

class CodeWaitRunnable implements Runnable {

    final LoginActivity owner;

    CodeWaitRunnable(LoginActivity activity) {
        owner = activity;
    }
    
    @Override
    public void run() {
        if (owner.deviceId.equals("")) {
            Log.d("test", "hiiiii alex");
            // This re-posts owner.pendingRunnable, not this object, so polling continues only
            // through whatever that field holds.
            owner.handler.postDelayed(owner.pendingRunnable, 5000L);
        } else {
            owner.cancelOtpTimeout();
        }
    }
}
