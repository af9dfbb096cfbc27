/*
 * Shows a long toast with the given text each time it runs, using the context of the
 * NewLeaveActivity it was built with.
 */
package com.telvifen.parent;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final String mText;
    final NewLeaveActivity activity;
    ToastRunnable(NewLeaveActivity activity,String text) {
        this.activity = activity;
        mText = text;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity.context, mText, Toast.LENGTH_LONG).show();
    }
}
