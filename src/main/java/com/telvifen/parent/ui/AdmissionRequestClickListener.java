/*
 * Forwards every click to the owning TeacherSigninFragment's openAdmissionRequest, whichever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class AdmissionRequestClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   AdmissionRequestClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openAdmissionRequest();
   }
}
