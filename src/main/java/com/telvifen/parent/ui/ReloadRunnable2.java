/*
 * Calls fetchAssignments on its AssignmentFragment when run, so a Handler can post the fetch.
 */
package com.telvifen.parent.ui;

class ReloadRunnable2 implements Runnable {
    final AssignmentFragment target;

    ReloadRunnable2(AssignmentFragment target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.fetchAssignments();
    }
}
