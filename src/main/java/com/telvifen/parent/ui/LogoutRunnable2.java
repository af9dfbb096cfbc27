/*
 * Runnable that logs out through the task's calendarFragment preferences and starts
 * LoginActivity_. It then finishes the fragment's activity so that activity leaves the back stack.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class LogoutRunnable2 implements Runnable {
    final FoodFragment.FoodSyncTask owner;
    LogoutRunnable2(FoodFragment.FoodSyncTask task){
        owner = task;
    }

    @Override
    public void run() {
        owner.calendarFragment.preferenceUtility.logout();
        Intent intent = new Intent(owner.calendarFragment.getActivity(), LoginActivity_.class);

        owner.calendarFragment.startActivity(intent);

        owner.calendarFragment.getActivity().finish();
    }
}
