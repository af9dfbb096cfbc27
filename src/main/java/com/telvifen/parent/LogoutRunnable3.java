/*
 * Runnable that logs the user out through the preference utility of the activity held by a
 * fee-detail load task, then opens the login screen and finishes that activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable3 implements Runnable {
    final com.telvifen.parent.PaidFeesDetailActivity.FeesDetailLoadTask holder;

    LogoutRunnable3(com.telvifen.parent.PaidFeesDetailActivity.FeesDetailLoadTask feesdetailloadtask) {
        holder = feesdetailloadtask;
    }

    @Override
    public void run() {
        ((ThemedActivity) holder.activity).preferenceUtility.logout();
        Intent intent = new Intent(((ThemedActivity) holder.activity).context, com.telvifen.parent.LoginActivity_.class);
        holder.activity.startActivity(intent);
        // Finishing takes this screen off the back stack, so Back from the login screen does not
        // return to it.
        holder.activity.finish();
    }
}
