/*
 * Runnable that, when run, logs out through the task's activity, opens LoginActivity_ and finishes
 * that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable2
    implements Runnable
{

    final NewDocumentActivity.LoadDocumentTypesTask callback;

    LogoutRunnable2(NewDocumentActivity.LoadDocumentTypesTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ((ThemedActivity) callback.activity).preferenceUtility.logout();
        // The ThemedActivity cast reaches the context field; finish runs after startActivity, so
        // the current screen closes once the login screen has been launched.
        Intent intent = new Intent(((ThemedActivity) callback.activity).context, LoginActivity_.class);
        callback.activity.startActivity(intent);
        callback.activity.finish();
    }
}
