package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards clicks on the progress sign-in button to TeacherSigninFragment.submitForm.
 */
class ProgressSigninClickListener implements View.OnClickListener {
    final TeacherSigninFragment fragment;

    ProgressSigninClickListener(TeacherSigninFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitForm();
    }
}
