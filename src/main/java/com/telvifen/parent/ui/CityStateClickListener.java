/*
 * Handles a pick from the city suggestion list. It copies the chosen row's city and state names
 * into the fragment's two inputs, stores their ids, and sets the fragment's isLoadEnabled flag to
 * true.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CityStateClickListener implements AdapterView.OnItemClickListener {

    final AdmissionRequestFragment admissionRequestFragment;
    final AdmissionRequestFragment.CityAutoCompleteAdapter cityAdapter1;
    CityStateClickListener(AdmissionRequestFragment admissionRequestFragment, AdmissionRequestFragment.CityAutoCompleteAdapter cityAdapter1) {
        this.admissionRequestFragment = admissionRequestFragment;
        this.cityAdapter1 = cityAdapter1;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        admissionRequestFragment.isLoadEnabled = true;
        // Rows are looked up by the tapped position in the adapter given at construction, not in
        // the adapterView argument, so that adapter must be the one backing the list.
        admissionRequestFragment.cityInput.setText(cityAdapter1.getItem(index).City);
        admissionRequestFragment.stateInput.setText(cityAdapter1.getItem(index).State);
        admissionRequestFragment.cityId = cityAdapter1.getItem(index).CityId;
        admissionRequestFragment.stateId = cityAdapter1.getItem(index).StateId;
    }
}
