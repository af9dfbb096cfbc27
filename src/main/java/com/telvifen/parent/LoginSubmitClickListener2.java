/*
 * Click handler that calls submitLogin on its LoginActivity_ for every click, regardless of the
 * view passed in.
 */
package com.telvifen.parent;

import android.view.View;

class LoginSubmitClickListener2
    implements View.OnClickListener
{

    final LoginActivity_ loginActivity;

    LoginSubmitClickListener2(LoginActivity_ loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.submitLogin();
    }
}
