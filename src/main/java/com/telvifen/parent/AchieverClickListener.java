package com.telvifen.parent;

import android.view.View;

/**
 * Forwards every click on the view to the activity's reloadData, keeping a reference to that
 * activity.
 */
class AchieverClickListener implements View.OnClickListener {
   final AchieverActivity_ activity;

   AchieverClickListener(AchieverActivity_ activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.reloadData();
   }
}
