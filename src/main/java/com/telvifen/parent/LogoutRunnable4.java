/*
 * Logs the user out from a receipt download task: clears the session through the preferences,
 * opens the login screen, then finishes the owning activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable4 implements Runnable {
    final PaidFeesDetailActivity.ReceiptDownloadTask holder;

    LogoutRunnable4(final PaidFeesDetailActivity.ReceiptDownloadTask task) {
        holder = task;
    }

    @Override
    public void run() {
        ((ThemedActivity) holder.owner).preferenceUtility.logout();

        Intent i = new Intent(((ThemedActivity) holder.owner).context, LoginActivity_.class);

        holder.owner.startActivity(i);

        // Finishing after the launch means pressing back on the login screen does not return here.
        holder.owner.finish();
    }
}
