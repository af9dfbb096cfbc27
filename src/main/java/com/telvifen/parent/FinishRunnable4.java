/*
 * Runnable whose run only finishes the NewMessageToSchoolActivity passed to its constructor.
 */
package com.telvifen.parent;

class FinishRunnable4 implements Runnable {
    final NewMessageToSchoolActivity activity;

    FinishRunnable4(NewMessageToSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }
}
