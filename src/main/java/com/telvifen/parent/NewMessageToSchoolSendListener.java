/*
 * Click listener that starts validating and sending the composed message by calling sendMessage()
 * on its activity.
 */
package com.telvifen.parent;

import android.view.View;

class NewMessageToSchoolSendListener implements View.OnClickListener {
    final NewMessageToSchoolActivity_ activity;

    NewMessageToSchoolSendListener(NewMessageToSchoolActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.sendMessage();
    }
}
