/*
 * Forwards every click to the owning TeacherSigninFragment's openNotices, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class NoticesClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   NoticesClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openNotices();
   }
}
