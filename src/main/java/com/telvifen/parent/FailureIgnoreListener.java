package com.telvifen.parent;

class FailureIgnoreListener implements c.c.a.b.h.d_2 {

    /*
    Failure listener that ignores the error.
     */

    final LoginActivity activity;

    FailureIgnoreListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception exception) {
    }

}
