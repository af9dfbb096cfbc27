package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class PincodeSelectionListener implements AdapterView.OnItemClickListener {
    final StudentProfileEditFragment owner;
    final StudentProfileEditFragment.PincodeAutoCompleteAdapter adapter;

    PincodeSelectionListener(StudentProfileEditFragment currentFragment, StudentProfileEditFragment.PincodeAutoCompleteAdapter pincodeAutoCompleteAdapter) {
        this.owner = currentFragment;
        this.adapter = pincodeAutoCompleteAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Set first, so the fragment can tell that the following text changes come from a pick
        // rather than typing.
        this.owner.castEnabled = true;
        // Each line calls adapter.getItem(i) again for the same position, so all values come from
        // one suggestion.
        this.owner.pincodeInput.setText(this.adapter.getItem(i).Pincode);
        this.owner.cityInput.setText(this.adapter.getItem(i).City);
        this.owner.stateInput.setText(this.adapter.getItem(i).State);
        this.owner.countryInput.setText(this.adapter.getItem(i).Country);
        this.owner.pincodeId = this.adapter.getItem(i).PincodeId;
        this.owner.cityId = this.adapter.getItem(i).CityId;
        // As in the city listener, StateId is stored in cityField and CityId in cityId.
        this.owner.cityField = this.adapter.getItem(i).StateId;
    }
}
