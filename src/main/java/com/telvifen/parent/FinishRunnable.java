/*
 * Finishes the activity held by the given LoginTask when run; the runnable keeps only that task
 * reference.
 */
package com.telvifen.parent;

class FinishRunnable implements Runnable {
    final SignInActivity.LoginTask loginTask;

    FinishRunnable(SignInActivity.LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void run() {
        this.loginTask.activity.finish();
    }
}
