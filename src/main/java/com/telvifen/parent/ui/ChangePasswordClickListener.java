package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards any click to the owner's openTeacherSigninFragment; the clicked view is ignored.
 */
class ChangePasswordClickListener implements View.OnClickListener {
   final DetailOwner owner;

   ChangePasswordClickListener(DetailOwner fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openTeacherSigninFragment();
   }
}
