/*
 * Moves from LoginActivity to StudentsActivity_, using the activity's context2 for the intent.
 * LoginActivity is then finished, so Back does not return to it.
 */
package com.telvifen.parent;

import android.content.Intent;

class StudentsLaunchRunnable implements Runnable {
    final LoginActivity activity;

    StudentsLaunchRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity.context2, StudentsActivity_.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
