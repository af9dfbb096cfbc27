/*
 * Passes spinner selection changes to AdmissionFormFragment.onRelationSelected. A selection passes
 * true with its position, and losing the selection passes false with -1 as the position.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class RelationSelectListener implements AdapterView.OnItemSelectedListener {
   final AdmissionFormFragment owner;

   RelationSelectListener(AdmissionFormFragment fragment) {
      this.owner = fragment;
   }

   public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      this.owner.onRelationSelected(true, position);
   }

   public void onNothingSelected(AdapterView<?> parent) {
      this.owner.onRelationSelected(false, -1);
   }
}
