/*
 * Defers a call to AttendanceDetailActivity.loadData until whatever runs this Runnable invokes it;
 * it holds only the activity reference.
 */
package com.telvifen.parent;

class LoadDataRunnable implements Runnable {
    final AttendanceDetailActivity activity;

    LoadDataRunnable(AttendanceDetailActivity attendanceDetailActivity) {
        this.activity = attendanceDetailActivity;
    }

    @Override
    public void run() {
        this.activity.loadData();
    }
}
