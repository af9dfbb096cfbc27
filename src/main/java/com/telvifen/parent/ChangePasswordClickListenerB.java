/*
 * Any click on the view this listener is attached to calls the change-password activity's
 * submitPassword; the clicked view is ignored.
 */
package com.telvifen.parent;

import android.view.View;

class ChangePasswordClickListenerB
    implements View.OnClickListener
{

    ChangePasswordClickListenerB(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitPassword();
    }

    final ChangePasswordActivity_ activity;
}
