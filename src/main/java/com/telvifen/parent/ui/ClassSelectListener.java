/*
 * Passes spinner selection changes to AdmissionFormFragment.onClassSelected. A selection passes
 * true with its position, and losing the selection passes false with -1 as the position.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class ClassSelectListener implements AdapterView.OnItemSelectedListener {
   final AdmissionFormFragment owner;

   ClassSelectListener(AdmissionFormFragment fragment) {
      this.owner = fragment;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      this.owner.onClassSelected(true, position);
   }

   public void onNothingSelected(AdapterView<?> parent) {
      this.owner.onClassSelected(false, -1);
   }
}
