/*
 * Any click on the view this listener is attached to calls the change-password activity's
 * submitPasswordAlt; the clicked view is ignored.
 */
package com.telvifen.parent;

import android.view.View;

class ChangePasswordClickListenerA
    implements View.OnClickListener
{

    ChangePasswordClickListenerA(ChangePasswordActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitPasswordAlt();
    }

    final ChangePasswordActivity_ activity;
}
