/*
 * Chooses where the students screen goes when run: it either stays on the list or hands over to
 * the main screen.
 */
package com.telvifen.parent;

import android.content.Intent;

class MainRedirectRunnable implements Runnable {
    final StudentsActivity.SessionTask outer;

    MainRedirectRunnable(StudentsActivity.SessionTask task) {
        this.outer = task;
    }

    @Override
    public void run() {
        // Two or more stored students keep the list, reloaded only while the screen is active. One
        // or zero students open MainActivity_ and finish this screen.
        if (outer.owner.databaseHelper.getStudents().size() > 1) {
            if (outer.owner.active) {
                outer.owner.loadAdapter();
            }
        } else {
            Intent mainIntent = new Intent(outer.owner.context, MainActivity_.class);
            outer.owner.startActivity(mainIntent);
            outer.owner.finish();
        }
    }
}
