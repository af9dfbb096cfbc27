/*
 * Forwards every click to the owning TeacherSigninFragment's openForgotPassword, whichever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ForgotPasswordClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   ForgotPasswordClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openForgotPassword();
   }
}
