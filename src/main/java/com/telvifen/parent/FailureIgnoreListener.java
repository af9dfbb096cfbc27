package com.telvifen.parent;

/**
 * Play services failure listener whose onFailure receives the exception and drops it. The
 * LoginActivity given at construction is kept in a field.
 */
class FailureIgnoreListener implements com.google.android.gms.tasks.OnFailureListener {

    /*
    Failure listener that ignores the error.
     */

    final LoginActivity activity;

    FailureIgnoreListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
    }

}
