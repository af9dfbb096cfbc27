/*
 * Fills CityFragment's address inputs from the tapped pincode autocomplete entry. It copies the
 * entry's Pincode, City, State and Country text into four fields and its PincodeId, CityId and
 * StateId onto the fragment. It also sets pincodeEnabled.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class PincodeSelectListener implements AdapterView.OnItemClickListener {
    final CityFragment.PincodeAutoCompleteAdapter adapter;
    final CityFragment owner;

    PincodeSelectListener(CityFragment editParentProfileFragment, CityFragment.PincodeAutoCompleteAdapter pincodeAutoCompleteAdapter) {
        this.owner = editParentProfileFragment;
        this.adapter = pincodeAutoCompleteAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.owner.pincodeEnabled = true;
        // Every getItem call uses the same position, so all copied values come from one entry.
        this.owner.relationField.setText(this.adapter.getItem(position).Pincode);
        this.owner.cityField.setText(this.adapter.getItem(position).City);
        this.owner.stateInput.setText(this.adapter.getItem(position).State);
        this.owner.countryInput.setText(this.adapter.getItem(position).Country);
        this.owner.pincodeId = this.adapter.getItem(position).PincodeId;
        this.owner.cityId = this.adapter.getItem(position).CityId;
        this.owner.stateId = this.adapter.getItem(position).StateId;
    }
}
