package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards any click to the owner's copyChildAddress; the clicked view is ignored.
 */
class SameAddressClickListener implements View.OnClickListener {
   final ProfileEditFragment owner;

   SameAddressClickListener(ProfileEditFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.copyChildAddress();
   }
}
