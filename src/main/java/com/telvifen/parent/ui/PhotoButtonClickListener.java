/*
 * Forwards every click to the owning ProfileEditFragment's showPhotoChooser, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class PhotoButtonClickListener implements View.OnClickListener {
   final ProfileEditFragment owner;

   PhotoButtonClickListener(ProfileEditFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.showPhotoChooser();
   }
}
