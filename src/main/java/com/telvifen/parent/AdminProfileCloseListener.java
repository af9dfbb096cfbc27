/*
 * Click listener that finishes the admin profile screen by calling close() on the activity it was
 * built with.
 */
package com.telvifen.parent;

import android.view.View;

class AdminProfileCloseListener implements View.OnClickListener {
    final AdminProfileActivity_ activity;

    AdminProfileCloseListener(AdminProfileActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
