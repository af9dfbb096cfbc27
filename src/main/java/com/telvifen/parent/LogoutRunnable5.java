package com.telvifen.parent;

import android.content.Intent;

class LogoutRunnable5 implements Runnable {
    final GalleryDetailActivity.FavoriteTask owner;

    LogoutRunnable5(GalleryDetailActivity.FavoriteTask owner){this.owner=owner;}

    public void run() {
        ((ThemedActivity)owner.activity).preferenceUtility.logout();

        Intent logoutIntent = new Intent(((ThemedActivity)owner.activity).context, LoginActivity_.class);

        owner.activity.startActivity(logoutIntent);

        owner.activity.finish();
    }
}
