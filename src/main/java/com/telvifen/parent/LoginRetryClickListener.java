/*
 * Click listener that calls openSchoolInformation on the login screen it holds, whichever view was
 * clicked.
 */
package com.telvifen.parent;

import android.view.View;

class LoginRetryClickListener implements View.OnClickListener {
    final LoginActivity_ activity;

    LoginRetryClickListener(LoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openSchoolInformation();
    }
}
