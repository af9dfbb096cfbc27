/*
 * Opens StudentsActivity_ from LoginActivity through context2, then finishes LoginActivity so it
 * is dropped from the back stack.
 */
package com.telvifen.parent;

import android.content.Intent;

class StudentsLaunchRunnableAlt implements Runnable {
    final LoginActivity activity;

    StudentsLaunchRunnableAlt(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity.context2, StudentsActivity_.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
