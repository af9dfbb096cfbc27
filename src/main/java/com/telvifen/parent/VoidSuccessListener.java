/*
 * Play services success callback for a Void task from the login screen; success triggers no
 * action.
 */
package com.telvifen.parent;

class VoidSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final LoginActivity task;

    VoidSuccessListener(LoginActivity task) {
        this.task = task;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
