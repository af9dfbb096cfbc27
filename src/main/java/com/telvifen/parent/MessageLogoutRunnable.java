package com.telvifen.parent;

import android.content.Intent;

/**
 * Clears the session before opening login, then finishes the message detail screen.
 */
class MessageLogoutRunnable implements Runnable {
    final MessageDetailActivity.MessageFetchTask holder;

    MessageLogoutRunnable(MessageDetailActivity.MessageFetchTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((BaseActivity) holder.activity).preferenceUtility.clearSession();
        Intent intent = new Intent(((BaseActivity) holder.activity).context, LoginActivity_.class);
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}
