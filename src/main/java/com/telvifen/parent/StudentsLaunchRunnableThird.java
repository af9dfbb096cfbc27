/*
 * Uses the owner held by a CodeReceiver to open StudentsActivity_. That same owner then finishes,
 * so Back does not return to it.
 */
package com.telvifen.parent;

import android.content.Intent;

class StudentsLaunchRunnableThird implements Runnable {
    final CodeReceiver activity;

    StudentsLaunchRunnableThird(CodeReceiver activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.activity.owner, StudentsActivity_.class);
        this.activity.owner.startActivity(intent);
        this.activity.owner.finish();
    }
}
