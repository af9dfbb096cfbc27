/*
 * Forwards every click to the owning TeacherSigninFragment's openSettings, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   SettingsClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openSettings();
   }
}
