package com.telvifen.parent.ui;

import android.view.View;

/**
 * Set on the pending tab by FeesFragment_; forwards clicks to showPendingTab.
 */
class PendingTabClickListener implements View.OnClickListener {
   final FeesFragment_ owner;

   PendingTabClickListener(FeesFragment_ fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.showPendingTab();
   }
}
