/*
 * Click listener that calls openAdmissionRequest on the login screen it holds, whichever view was
 * clicked.
 */
package com.telvifen.parent;

import android.view.View;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginSubmitClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openAdmissionRequest();
    }
}
