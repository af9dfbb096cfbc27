/*
 * A Runnable whose run calls fetchTeachers on the TeacherListFragment given to the constructor.
 */
package com.telvifen.parent.ui;

class TeacherListRunnable implements Runnable {
    final TeacherListFragment owner;

    TeacherListRunnable(TeacherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fetchTeachers();
    }
}
