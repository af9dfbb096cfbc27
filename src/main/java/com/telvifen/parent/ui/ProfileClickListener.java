/*
 * Forwards every click to the owning TeacherSigninFragment's openProfile, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   ProfileClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openProfile();
   }
}
