/*
 * Calls logout on the exam schedule fragment's preferences, opens the login screen and finishes
 * the current activity. The fragment must still be attached when this runs.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable8 implements Runnable {
    final ExamScheduleFragment.FetchExamScheduleTask owner;

    LogoutRunnable8(ExamScheduleFragment.FetchExamScheduleTask fetchExamScheduleTask) {
        this.owner = fetchExamScheduleTask;
    }

    @Override
    public void run() {
        owner.fragment.preferenceUtility.logout();

        Intent intent2 = new Intent(owner.fragment.getActivity(), LoginActivity_.class);
        owner.fragment.startActivity(intent2);
        owner.fragment.getActivity().finish();
    }
}
