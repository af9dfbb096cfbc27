/*
 * Spinner listener that reports the class choice to AdmissionFormFragment2: a selection passes
 * true with its position, and an emptied selection passes false with -1 as position.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final AdmissionFormFragment2 owner;

    ItemSelectedListener(AdmissionFormFragment2 owner) {

        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        owner.onClassSpinnerSelected(true, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        owner.onClassSpinnerSelected(false, -1);
    }
}
