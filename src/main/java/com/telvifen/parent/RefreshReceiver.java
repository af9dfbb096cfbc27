/*
 * On a broadcast, refreshes MainActivity's profile image, its drawer menu when the drawer exists,
 * and its student list from the database.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class RefreshReceiver extends BroadcastReceiver {
    final MainActivity activity;

    RefreshReceiver(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadProfileImage();
        if (activity.drawerFragment != null) {
            activity.drawerFragment.loadDrawerContent();
            Log.e("hi", "ji");
        }
        // Clearing, then adding, replaces the contents of the same list object before the adapter
        // is notified.
        activity.students.clear();
        activity.students.addAll(activity.databaseHelper.getStudents());
        activity.studentAdapter.notifyDataSetChanged();
    }
}
