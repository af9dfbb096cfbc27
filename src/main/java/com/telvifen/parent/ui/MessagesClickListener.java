/*
 * Forwards every click to the owning TeacherSigninFragment's openMessages, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class MessagesClickListener implements View.OnClickListener {
   final TeacherSigninFragment owner;

   MessagesClickListener(TeacherSigninFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openMessages();
   }
}
