package com.telvifen.parent;

import android.content.Intent;

/**
 * Clears the session before opening login, then finishes the achievement screen.
 */
class ListLogoutRunnable implements Runnable {
    final AchievementDetailActivity.FavoriteTask holder;

    ListLogoutRunnable(AchievementDetailActivity.FavoriteTask holder) {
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
