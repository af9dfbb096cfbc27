/*
 * Forwards every click to the owning TeacherSigninFragment's openHome, ignoring the clicked view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class HomeClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   HomeClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openHome();
   }
}
