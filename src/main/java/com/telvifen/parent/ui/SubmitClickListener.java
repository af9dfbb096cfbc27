/*
 * Forwards every click to the owning AdmissionFormFragment's onSubmitClicked, whichever view was
 * clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
   final AdmissionFormFragment owner;

   SubmitClickListener(AdmissionFormFragment fragment) {
      this.owner = fragment;
   }

   public void onClick(View view) {
      this.owner.onSubmitClicked();
   }
}
