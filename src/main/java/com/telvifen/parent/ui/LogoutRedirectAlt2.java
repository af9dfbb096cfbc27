/*
 * Runnable holding a CityFragment.ParentProfileLoadTask. It clears the session through the owner's
 * preferenceUtility, starts LoginActivity_ and finishes the hosting activity, so getActivity()
 * must be non-null when it runs.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRedirectAlt2
    implements Runnable
{

    final CityFragment.ParentProfileLoadTask task;

    LogoutRedirectAlt2(CityFragment.ParentProfileLoadTask parentprofileloadtask)
    {
        task = parentprofileloadtask;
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
