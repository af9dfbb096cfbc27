/*
 * Runnable that shows NewMessageToSchoolActivity's description as a long Toast, reading the text
 * when it runs rather than when it is created.
 */
package com.telvifen.parent;

import android.widget.Toast;

class ToastRunnable2 implements Runnable {

    final NewMessageToSchoolActivity owner;

    ToastRunnable2(NewMessageToSchoolActivity instance) {
        owner = instance;
    }

    @Override
    public void run() {
        Toast t = Toast.makeText(owner.context, owner.description, Toast.LENGTH_LONG);
        t.show();
    }

}
