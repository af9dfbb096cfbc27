package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable9 implements Runnable {
    final HomeworkFragment.HomeworkRefreshTask owner;

    LogoutRunnable9(HomeworkFragment.HomeworkRefreshTask homeworkRefreshTask) {
        this.owner = homeworkRefreshTask;
    }

    @Override
    public void run() {
        // owner.owner is the fragment holding the task. It must still be attached, because
        // getActivity() is used twice.
        this.owner.owner.preferenceUtility.logout();
        Intent intent = new Intent(this.owner.owner.getActivity(), LoginActivity_.class);
        this.owner.owner.startActivity(intent);
        // Finishing the activity leaves the login screen as the one on top.
        this.owner.owner.getActivity().finish();
    }
}
