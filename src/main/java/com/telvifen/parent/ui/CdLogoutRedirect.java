/*
 * Runnable for the exam result sync task: it clears the login through the fragment's preference
 * utility, starts the login activity, then finishes the fragment's activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class CdLogoutRedirect implements Runnable{
    final ExamResultFragment2.SyncExamResultsTask fr;
    CdLogoutRedirect(ExamResultFragment2.SyncExamResultsTask fr)
    {
        this.fr=fr;
    }
    @Override
    public void run() {
        fr.fragment.preferenceUtility.logout();

        Intent intent = new Intent(fr.fragment.getActivity(),
                LoginActivity_.class);
        fr.fragment.startActivity(intent);
        fr.fragment.getActivity().finish();

    }
}
