/*
 * Runnable that shows a long toast with a fixed message, built at construction, through
 * NewDocumentActivity's context field. It can be posted to a Handler.
 */
package com.telvifen.parent;

import android.widget.Toast;

class ToastRunnable3 implements Runnable {

    final NewDocumentActivity fragment;
    final String message;

    ToastRunnable3(NewDocumentActivity fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(((ThemedActivity) this.fragment).context, message, Toast.LENGTH_LONG).show();
    }

}
