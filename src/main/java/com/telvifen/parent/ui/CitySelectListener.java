/*
 * Fills CityFragment's address inputs from the pincode autocomplete entry the user taps. It copies
 * the entry's Pincode, City, State and Country text into four fields and stores its PincodeId,
 * CityId and StateId on the fragment. It also sets pincodeEnabled.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CitySelectListener implements AdapterView.OnItemClickListener {
    final CityFragment.PincodeAutoCompleteAdapter adapter;
    final CityFragment owner;

    CitySelectListener(CityFragment editParentProfileFragment, CityFragment.PincodeAutoCompleteAdapter pincodeAutoCompleteAdapter) {
        this.owner = editParentProfileFragment;
        this.adapter = pincodeAutoCompleteAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.owner.pincodeEnabled = true;
        // Each getItem call uses the same position, so every copied value comes from one entry.
        this.owner.wlPincodeField.setText(this.adapter.getItem(position).Pincode);
        this.owner.pincodeField.setText(this.adapter.getItem(position).City);
        this.owner.wlStateInput.setText(this.adapter.getItem(position).State);
        this.owner.wlCountryInput.setText(this.adapter.getItem(position).Country);
        this.owner.pincodeId = this.adapter.getItem(position).PincodeId;
        this.owner.cityId = this.adapter.getItem(position).CityId;
        this.owner.stateId = this.adapter.getItem(position).StateId;
    }
}
