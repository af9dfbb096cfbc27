/*
 * Wraps AttendanceFragment.loadAttendance in a Runnable so the load can be queued and run later.
 */
package com.telvifen.parent.ui;

class RefresherRunnable implements java.lang.Runnable {
    final AttendanceFragment owner;

    RefresherRunnable(AttendanceFragment attendanceFragment) {
        this.owner = attendanceFragment;
    }

    @Override
    public void run() {
        this.owner.loadAttendance();
    }
}
