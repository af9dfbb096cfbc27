/*
 * Click listener that passes every click on its view to the given fragment's
 * openTeacherSigninScreen method.
 */
package com.telvifen.parent.ui;

import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final ProfileEditFragment detailFragment;

    DetailClickListener(ProfileEditFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onClick(View view) {
        detailFragment.openTeacherSigninScreen();
    }
}
