/*
 * Copies the tapped suggestion's city into pincodeField and its state into wlStateInput, leaving
 * the country untouched. It stores into the same cityId and stateId fields that
 * CityItemClickListener uses.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class SecondaryCityItemClickListener implements AdapterView.OnItemClickListener {
    final CityFragment owner;
    final CityFragment.CityAutoCompleteAdapter adapter;

    SecondaryCityItemClickListener(CityFragment owner, CityFragment.CityAutoCompleteAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Sets cityEnabled just as the primary city listener does.
        owner.cityEnabled = true;

        owner.pincodeField.setText(adapter.getItem(i).City);
        owner.wlStateInput.setText(adapter.getItem(i).State);

        owner.cityId = adapter.getItem(i).CityId;
        owner.stateId = adapter.getItem(i).StateId;
    }
}
