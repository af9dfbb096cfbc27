package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards any click to the owner's openStudentProfileFragment; the clicked view is ignored.
 */
class StudentProfileClickListener implements View.OnClickListener {
   final DetailOwner owner;

   StudentProfileClickListener(DetailOwner fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.openStudentProfileFragment();
   }
}
