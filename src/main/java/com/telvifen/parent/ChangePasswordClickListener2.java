/*
 * Any click on the view this listener is attached to calls the change-password activity's
 * openAdmissionRequests; the clicked view is ignored.
 */
package com.telvifen.parent;

import android.view.View;

class ChangePasswordClickListener2
    implements View.OnClickListener
{

    ChangePasswordClickListener2(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openAdmissionRequests();
    }

    final ChangePasswordActivity_ activity;
}
