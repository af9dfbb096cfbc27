package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_City_Data;

/**
 * Autocomplete filter for cities. Filter runs performFiltering on a worker thread and
 * publishResults on the main thread.
 */
class CityFilter3 extends Filter {

	final CityFragment.CityAutoCompleteAdapter adapter;

	CityFilter3(CityFragment.CityAutoCompleteAdapter cityautocompleteadapter) {
		super();
		adapter = cityautocompleteadapter;
	}

	@Override
	protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence) {
		android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
		if(charsequence != null && charsequence.length() > 0)
		{
			// When the fragment is inactive, offline, or cityEnabled is set, no query runs and the
			// count stays 0. cityEnabled is then cleared, so a skip covers one filtering pass only.
			if(adapter.getFragment().isActive && !adapter.getFragment().cityEnabled && adapter.getFragment().networkStatus.isConnected())
			{
				Auto_City_Data auto_city_data = adapter.getFragment().searchCity(adapter.context, charsequence.toString());
				filterresults.values = auto_city_data;
				// searchCity must return data with a non-null Result list here, or this line
				// throws.
				filterresults.count = auto_city_data.Result.size();
			} else
			{
				adapter.getFragment().cityEnabled = false;
			}
		}
		return filterresults;
	}

	@Override
	protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults) {
		// An empty result leaves cityData as it was and marks the adapter data invalid.
		if(filterresults != null && filterresults.count > 0)
		{
			adapter.cityData = (Auto_City_Data)filterresults.values;
			adapter.notifyDataSetChanged();
		} else
		{
			adapter.notifyDataSetInvalidated();
		}
	}
}
