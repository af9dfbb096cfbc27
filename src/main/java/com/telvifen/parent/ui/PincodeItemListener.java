/*
 * When a pincode suggestion is picked, sets the host's isResumed field, fills the pincode, city
 * and state inputs, and stores all three ids in additionalInfo1 to additionalInfo3, overwriting
 * any city chosen through CityItemListener.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class PincodeItemListener implements AdapterView.OnItemClickListener {
    final AdmissionRequestFragment2 host;
    final AdmissionRequestFragment2.PincodeAutoCompleteAdapter adapter;

    PincodeItemListener(AdmissionRequestFragment2 host, AdmissionRequestFragment2.PincodeAutoCompleteAdapter adapter) {
        this.host = host;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        host.isResumed = true;
        host.pinInput.setText(adapter.getItem(pos).Pincode);
        host.cityInput.setText(adapter.getItem(pos).City);
        host.stateInput.setText(adapter.getItem(pos).State);
        host.additionalInfo1 = adapter.getItem(pos).PincodeId;
        host.additionalInfo2 = adapter.getItem(pos).CityId;
        host.additionalInfo3 = adapter.getItem(pos).StateId;
    }
}
