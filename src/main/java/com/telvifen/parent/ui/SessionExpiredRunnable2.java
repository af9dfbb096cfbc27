package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class SessionExpiredRunnable2 implements Runnable {
    final NotificationFragment2.NotificationSyncTask owner;

    SessionExpiredRunnable2(NotificationFragment2.NotificationSyncTask notificationSyncTask) {
        this.owner = notificationSyncTask;
    }

    @Override
    public void run() {
        // owner.owner is the fragment behind the sync task. It must still be attached, since
        // getActivity() is called twice.
        this.owner.owner.preferenceUtility.logout();
        Intent intent = new Intent(this.owner.owner.getActivity(), LoginActivity_.class);
        this.owner.owner.startActivity(intent);
        // Finishing the activity leaves the login screen on top.
        this.owner.owner.getActivity().finish();
    }
}
