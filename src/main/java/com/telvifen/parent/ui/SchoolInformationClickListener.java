/*
 * Forwards every click to the owning TeacherSigninFragment's openSchoolInformation, whichever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SchoolInformationClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   SchoolInformationClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openSchoolInformation();
   }
}
