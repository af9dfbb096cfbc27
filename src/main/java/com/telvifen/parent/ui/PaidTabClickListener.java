/*
 * Forwards every click to the owning FeesFragment_'s showPaidTab, ignoring the clicked view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class PaidTabClickListener implements View.OnClickListener {
   final FeesFragment_ owner;

   PaidTabClickListener(FeesFragment_ fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.showPaidTab();
   }
}
