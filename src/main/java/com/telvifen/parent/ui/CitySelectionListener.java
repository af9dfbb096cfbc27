package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CitySelectionListener implements AdapterView.OnItemClickListener {
    final StudentProfileEditFragment owner;
    final StudentProfileEditFragment.CityAutoCompleteAdapter adapter;

    CitySelectionListener(StudentProfileEditFragment currentFragment, StudentProfileEditFragment.CityAutoCompleteAdapter cityAutoCompleteAdapter) {
        this.owner = currentFragment;
        this.adapter = cityAutoCompleteAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Sets cityEnabled before the text changes, so the fragment can tell that these values
        // came from a pick rather than from typing.
        this.owner.cityEnabled = true;
        // Each field re-reads adapter.getItem(i) at the same position, so all values come from one
        // suggestion.
        this.owner.cityInput.setText(this.adapter.getItem(i).City);
        this.owner.stateInput.setText(this.adapter.getItem(i).State);
        this.owner.countryInput.setText(this.adapter.getItem(i).Country);
        this.owner.cityId = this.adapter.getItem(i).CityId;
        // StateId is stored in cityField as the code stands, while CityId goes to cityId.
        this.owner.cityField = this.adapter.getItem(i).StateId;
    }
}
