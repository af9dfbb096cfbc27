package com.telvifen.parent;

class FinishActivityTask implements Runnable {

  final DetailActivity.FavoriteToggleTask activityRef;

  FinishActivityTask(DetailActivity.FavoriteToggleTask reference) {
    this.activityRef = reference;
  }

  @Override
  public void run() {
    // Finishes the activity held by the given FavoriteToggleTask whenever this runnable runs.
    activityRef.activity.finish();
  }
}
