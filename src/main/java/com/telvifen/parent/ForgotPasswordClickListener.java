/*
 * Click handler that ignores which view was clicked and calls openSchoolInformation on the
 * ForgotPasswordActivity_ it was built with.
 */
package com.telvifen.parent;

import android.view.View;

class ForgotPasswordClickListener
    implements View.OnClickListener
{

    final ForgotPasswordActivity_ activity;

    ForgotPasswordClickListener(ForgotPasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openSchoolInformation();
    }
}
