package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable4 implements Runnable {
    final PaidFeesDetailActivity.ReceiptDownloadTask holder;

    LogoutRunnable4(final PaidFeesDetailActivity.ReceiptDownloadTask task) {
        holder = task;
    }

    /**
     * The session is cleared before the login screen opens. The finish afterwards stops Back from
     * returning to this screen.
     */
    @Override
    public void run() {
        ((ThemedActivity) holder.this$0).preferenceUtility.logout();

        Intent i = new Intent(((ThemedActivity) holder.this$0).context, LoginActivity_.class);

        holder.this$0.startActivity(i);

        holder.this$0.finish();
    }
}
