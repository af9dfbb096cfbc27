/*
 * Runnable that logs the user out for a MessageFetchTask's activity, opens LoginActivity_, and
 * then finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class MessageLogoutRunnable implements Runnable {
    final MessageDetailActivity.MessageFetchTask holder;

    MessageLogoutRunnable(MessageDetailActivity.MessageFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((ThemedActivity) holder.activity).preferenceUtility.logout();
        // Logout runs before the login screen is started.
        Intent intent = new Intent(((ThemedActivity) holder.activity).context, LoginActivity_.class);
        holder.activity.startActivity(intent);
        // Finishing the activity takes it off the back stack, so Back from login does not return
        // to it.
        holder.activity.finish();
    }
}
