package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ExamResultLogoutRunnable implements Runnable {
    final ExamResultFragment2.SyncExamResultsTask owner;

    ExamResultLogoutRunnable(ExamResultFragment2.SyncExamResultsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.gradeSettings.logout();
        Intent goLogin = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(goLogin);
        owner.fragment.getActivity().finish();
    }
}
