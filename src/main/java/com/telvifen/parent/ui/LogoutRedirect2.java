/*
 * Runnable that CalendarLoadTask posts when the server reports "Logout". It clears the stored
 * session through preferenceUtility, opens LoginActivity_ and finishes the current activity, so
 * Back does not return to it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRedirect2
    implements Runnable
{

    final CalendarFragment4.CalendarLoadTask task;

    LogoutRedirect2(CalendarFragment4.CalendarLoadTask calendarloadtask)
    {
        task = calendarloadtask;
    }

    @Override
    public void run()
    {
        task.owner.preferenceUtility.logout();
        Intent intent = new Intent(task.owner.getActivity(), LoginActivity_.class);
        task.owner.startActivity(intent);
        task.owner.getActivity().finish();
    }
}
