package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards any click to the owner's copyChildReligionCast; the clicked view is ignored.
 */
class SameCategoryClickListener implements View.OnClickListener {
   final ProfileEditFragment owner;

   SameCategoryClickListener(ProfileEditFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.copyChildReligionCast();
   }
}
