package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectionListener2 implements AdapterView.OnItemSelectedListener {
    final StudentProfileEditFragment owner;

    SpinnerSelectionListener2(StudentProfileEditFragment currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // Uses the item's toString with every "-" removed, so "Veg-Only" becomes "VegOnly" and an
        // item of just "-" becomes an empty string.
        this.owner.foodValue = adapterView.getItemAtPosition(i).toString().replace("-", "");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
