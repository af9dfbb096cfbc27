/*
 * Runnable that logs the user out for a SubmitAnswersTask's owner activity, opens LoginActivity_,
 * and then finishes that owner.
 */
package com.telvifen.parent;

import android.content.Intent;

class LeaveLogoutRunnable implements Runnable {
    final ConsentDetailActivity.SubmitAnswersTask holder;

    LeaveLogoutRunnable(ConsentDetailActivity.SubmitAnswersTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ((ThemedActivity) holder.owner).preferenceUtility.logout();
        // Logout runs before the login screen is started.
        Intent intent = new Intent(((ThemedActivity) holder.owner).context, LoginActivity_.class);
        holder.owner.startActivity(intent);
        // Finishing the owner takes it off the back stack, so Back from login does not return to
        // it.
        holder.owner.finish();
    }
}
