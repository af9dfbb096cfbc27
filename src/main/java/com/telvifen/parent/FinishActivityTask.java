package com.telvifen.parent;

class FinishActivityTask implements Runnable {

  final NewLeaveActivity.SubmitLeaveTask activityRef;

  FinishActivityTask(NewLeaveActivity.SubmitLeaveTask reference) {
    this.activityRef = reference;
  }

  @Override
  public void run() {
    // Finishes the activity held by the given SubmitLeaveTask whenever this runnable runs.
    activityRef.activity.finish();
  }
}
