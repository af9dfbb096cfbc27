/*
 * Shows a long Toast with the given message, using StudentProfileFragment's context. Wrapping it
 * in a Runnable lets it be queued to run later, for example on the main thread.
 */
package com.telvifen.parent.ui;

import android.widget.Toast;

class ToastRunnable3 implements java.lang.Runnable {
    final StudentProfileFragment owner;
    final String message;

    ToastRunnable3(StudentProfileFragment studentProfileFragment, String str) {
        this.owner = studentProfileFragment;
        this.message = str;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.context, this.message, Toast.LENGTH_LONG).show();
    }
}
