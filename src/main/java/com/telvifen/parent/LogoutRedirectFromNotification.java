/*
 * Runnable that logs out through the notification screen's preferences, opens LoginActivity_ and
 * closes that screen, for posting to a Handler.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRedirectFromNotification implements Runnable {
    
    final NotificationDetailActivity owner;

    LogoutRedirectFromNotification(NotificationDetailActivity activity) {
        owner = activity;
    }

    @Override
    public void run() {
        owner.preferenceUtility.logout();
        Intent intent = new Intent(owner.context, LoginActivity_.class);
        owner.startActivity(intent);
        // The screen finishes after the login activity is started, so Back cannot return to a
        // screen whose session has been cleared.
        owner.finish();
    }
}
