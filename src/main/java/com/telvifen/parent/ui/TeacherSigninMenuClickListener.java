/*
 * Wraps one TeacherSigninFragment; toggleMenu on it is the only effect of a click, whatever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards menu clicks to TeacherSigninFragment.toggleMenu.
 */
class TeacherSigninMenuClickListener implements View.OnClickListener {
    final TeacherSigninFragment fragment;

    TeacherSigninMenuClickListener(TeacherSigninFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleMenu();
    }
}
