/*
 * Runnable that shows the stored message as a long toast in the CityFragment's context when it
 * runs.
 */
package com.telvifen.parent.ui;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {
    final CityFragment owner;
    final String message;

    ToastRunnable2(CityFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(owner.context, message, Toast.LENGTH_LONG).show();
    }
}
