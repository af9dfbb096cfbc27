/*
 * Runnable that finishes the NewMessageToSchoolActivity reached through the outer field of the
 * send task it holds.
 */
package com.telvifen.parent;

class ActivityFinishRunnable2 implements Runnable {

    final NewMessageToSchoolActivity.SendMessageTask holder;

    ActivityFinishRunnable2(NewMessageToSchoolActivity.SendMessageTask task) {
        holder = task;
    }

    @Override
    public void run() {
        holder.outer.finish();
    }

}
