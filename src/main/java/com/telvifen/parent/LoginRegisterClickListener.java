/*
 * Click handler that calls openForgotPassword on its LoginActivity_ for every click, whichever
 * view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class LoginRegisterClickListener
    implements View.OnClickListener
{

    final LoginActivity_ loginActivity;

    LoginRegisterClickListener(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.openForgotPassword();
    }
}
