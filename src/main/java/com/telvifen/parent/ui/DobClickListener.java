/*
 * Forwards every click to the owning ProfileEditFragment's showDatePicker, and does not use the
 * clicked view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class DobClickListener implements View.OnClickListener {
   final ProfileEditFragment owner;

   DobClickListener(ProfileEditFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.showDatePicker();
   }
}
