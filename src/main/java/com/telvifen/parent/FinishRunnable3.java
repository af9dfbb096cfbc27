/*
 * Runnable that, when run, calls finish() on the object referenced by the task's owner field.
 */
package com.telvifen.parent;

class FinishRunnable3 implements Runnable{
    final ChangePasswordActivity.ChangePasswordTask owner;

    FinishRunnable3(ChangePasswordActivity.ChangePasswordTask owner){this.owner=owner;}

    public void run() {
        owner.owner.finish();
    }
}
