/*
 * Calls the owning AdmissionFormFragment's selectMale on every check-state change, whether the
 * button became checked or unchecked.
 */
package com.telvifen.parent.ui;

import android.widget.CompoundButton;

class MaleCheckedListener implements CompoundButton.OnCheckedChangeListener {
   final AdmissionFormFragment owner;

   MaleCheckedListener(AdmissionFormFragment fragment) {
      this.owner = fragment;
   }

   public void onCheckedChanged(CompoundButton button, boolean isChecked) {
      this.owner.selectMale();
   }
}
