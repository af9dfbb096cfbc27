/*
 * Fills CityFragment's city, state and country fields from the tapped autocomplete suggestion and
 * stores its city and state ids.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityFragment owner;
    final CityFragment.CityAutoCompleteAdapter adapter;

    CityItemClickListener(CityFragment owner, CityFragment.CityAutoCompleteAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        owner.cityEnabled = true;

        owner.cityField.setText(adapter.getItem(i).City);
        owner.stateInput.setText(adapter.getItem(i).State);
        owner.countryInput.setText(adapter.getItem(i).Country);

        // i is the row in the adapter's current suggestions. SecondaryCityItemClickListener writes
        // the same cityId and stateId, so the last pick from either listener wins.
        owner.cityId = adapter.getItem(i).CityId;
        owner.stateId = adapter.getItem(i).StateId;
    }
}
