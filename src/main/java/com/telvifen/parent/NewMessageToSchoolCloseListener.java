/*
 * Click listener that closes the compose screen by calling close(), discarding whatever was typed.
 */
package com.telvifen.parent;

import android.view.View;

class NewMessageToSchoolCloseListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageToSchoolCloseListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.close();
    }
}
