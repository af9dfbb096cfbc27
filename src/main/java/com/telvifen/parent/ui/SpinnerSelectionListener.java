/*
 * Forwards spinner selection changes to AdmissionFormFragment2. It passes true with the chosen
 * position, or false with -1 when the selection is cleared.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final AdmissionFormFragment2 target;

    SpinnerSelectionListener(AdmissionFormFragment2 target) {
        super();
        this.target = target;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        this.target.onRelationClassSpinnerSelected(true, position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // -1 comes only with false, so a true flag always carries a real adapter position.
        this.target.onRelationClassSpinnerSelected(false, -1);
    }
}
