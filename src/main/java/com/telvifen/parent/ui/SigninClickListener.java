package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards clicks on the sign-in button to TeacherSigninFragment.submitPassword.
 */
class SigninClickListener implements View.OnClickListener {
    final TeacherSigninFragment fragment;

    SigninClickListener(TeacherSigninFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitPassword();
    }
}
