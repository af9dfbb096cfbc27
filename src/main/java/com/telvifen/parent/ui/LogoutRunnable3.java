/*
 * Ends the session for MessageToSchoolFragment's RefreshMessagesTask. It reaches the fragment
 * through the task's owner field, logs out through its preferences, opens LoginActivity_ and
 * finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable3 implements Runnable {

    final MessageToSchoolFragment.RefreshMessagesTask callback;

    LogoutRunnable3(MessageToSchoolFragment.RefreshMessagesTask refreshmessagestask)
    {
        callback = refreshmessagestask;
    }

    @Override
    public void run()
    {
        callback.owner.preferenceUtility.logout();
        Intent intent = new Intent(callback.owner.getActivity(), LoginActivity_.class);
        callback.owner.startActivity(intent);
        callback.owner.getActivity().finish();
    }
}
