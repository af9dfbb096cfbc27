/*
 * Click handler that forwards every tap on its view to the held activity's openSchoolInformation
 * method, ignoring which view was tapped.
 */
package com.telvifen.parent;

import android.view.View;

class ChangePasswordClickListener implements View.OnClickListener {
    final ChangePasswordActivity_ activity;

    ChangePasswordClickListener(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSchoolInformation();
    }
}
