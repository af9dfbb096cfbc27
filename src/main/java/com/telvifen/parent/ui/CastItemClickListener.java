/*
 * Handles a pick from the cast suggestions, copying the chosen entry's name and id into the city
 * fragment's fields.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class CastItemClickListener implements AdapterView.OnItemClickListener {
	CastItemClickListener(CityFragment cityFragment, CityFragment.CastAutoCompleteAdapter castAutoCompleteAdapter) {
		this.fragment = cityFragment;
		this.adapter = castAutoCompleteAdapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Setting castEnabled first marks the field as filled from a suggestion, and the
		// fragment's text and id then always come from the same adapter item.
		this.fragment.castEnabled = true;
		this.fragment.castField.setText(this.adapter.getItem(position).Cast);
		this.fragment.castId = this.adapter.getItem(position).CastId;
	}

	final CityFragment fragment;
	final CityFragment.CastAutoCompleteAdapter adapter;
}
