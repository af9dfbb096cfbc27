/*
 * When a city suggestion is picked, sets the host's isVisible field, fills the city and state
 * inputs, and stores the item's CityId and StateId in additionalInfo2 and additionalInfo3, the
 * slots PincodeItemListener also writes; pincode fields stay untouched.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CityItemListener implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment2 host;
    final AdmissionRequestFragment2.CityAutoCompleteAdapter adapter;

    CityItemListener(AdmissionRequestFragment2 host, AdmissionRequestFragment2.CityAutoCompleteAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        host.isVisible = true;
        host.cityInput.setText(adapter.getItem(pos).City);
        host.stateInput.setText(adapter.getItem(pos).State);
        host.additionalInfo2 = adapter.getItem(pos).CityId;
        host.additionalInfo3 = adapter.getItem(pos).StateId;
    }
}
