/*
 * Calls the owning AdmissionFormFragment's selectFemale on every check-state change, whether the
 * button became checked or unchecked.
 */
package com.telvifen.parent.ui;

import android.widget.CompoundButton;

class FemaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final AdmissionFormFragment owner;

   FemaleCheckedListener(AdmissionFormFragment fragment) {
      this.owner = fragment;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.owner.selectFemale();
   }
}
