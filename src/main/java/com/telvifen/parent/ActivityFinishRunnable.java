/*
 * Runnable that finishes the activity held as owner by the given SubmitAnswersTask when it runs.
 */
package com.telvifen.parent;

class ActivityFinishRunnable implements Runnable {
    final ConsentDetailActivity.SubmitAnswersTask holder;

    ActivityFinishRunnable(ConsentDetailActivity.SubmitAnswersTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.finish();
    }
}
