/*
 * Logs out through the LoadMyBoxTask's fragment, then replaces the current activity with
 * LoginActivity_.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable6
    implements Runnable
{

    final MyBoxFragment.LoadMyBoxTask task;

    @Override
    public void run()
    {
        task.fragment.preferenceUtility.logout();
        Intent i = new Intent(task.fragment.getActivity(), LoginActivity_.class);
        task.fragment.startActivity(i);
        // Finishing drops this activity from the back stack; the fragment must still be attached
        // here.
        task.fragment.getActivity().finish();
    }

    LogoutRunnable6(MyBoxFragment.LoadMyBoxTask loadmyboxtask)
    {
        task = loadmyboxtask;
    }
}
