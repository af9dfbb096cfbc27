/*
 * Autocomplete filter for CastAutoCompleteAdapter. performFiltering runs on Filter's worker thread
 * and asks the fragment's fetchCast for matches. publishResults runs on the UI thread and stores
 * them in the adapter's castData.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_Cast_Data;

class CastFilter extends Filter {

	final StudentProfileEditFragment.CastAutoCompleteAdapter adapter;

	CastFilter(StudentProfileEditFragment.CastAutoCompleteAdapter castautocompleteadapter) {
		super();
		adapter = castautocompleteadapter;
	}

	@Override
	protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence) {
		android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
		if(charsequence != null && charsequence.length() > 0)
		{
			// Any skipped pass, whether inactive, offline or pincodeEnabled set, clears
			// pincodeEnabled. For example, when active and online with the flag set, typing "a" is
			// skipped and "ab" queries; null or empty input returns count 0.
			if(adapter.getFragment().isActive && !adapter.getFragment().pincodeEnabled && adapter.getFragment().networkStatus.isConnected())
			{
				Auto_Cast_Data auto_cast_data = adapter.getFragment().fetchCast(adapter.context, charsequence.toString());
				filterresults.values = auto_cast_data;
				filterresults.count = auto_cast_data.Result.size();
			} else
			{
				adapter.getFragment().pincodeEnabled = false;
			}
		}
		return filterresults;
	}

	@Override
	protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults) {
		// A zero count, from empty input or a skipped query, invalidates the adapter and leaves
		// the previous castData in place.
		if(filterresults != null && filterresults.count > 0)
		{
			adapter.castData = (Auto_Cast_Data)filterresults.values;
			adapter.notifyDataSetChanged();
		} else
		{
			adapter.notifyDataSetInvalidated();
		}
	}
}
