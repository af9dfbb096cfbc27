/*
 * Forwards every click to the owning ProfileEditFragment's showAnniversaryDatePicker, and does not
 * use the clicked view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class AnniversaryClickListener implements View.OnClickListener {
   final ProfileEditFragment owner;

   AnniversaryClickListener(ProfileEditFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.showAnniversaryDatePicker();
   }
}
