/*
 * Filter behind the city auto-complete adapter. performFiltering runs off the UI thread and gets
 * matching cities through the owning fragment. publishResults runs on the UI thread and either
 * stores the cities in the adapter or invalidates it.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_City_Data;

class CityFilter extends Filter {

    final AdmissionRequestFragment.CityAutoCompleteAdapter owner;

    CityFilter(AdmissionRequestFragment.CityAutoCompleteAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null or empty constraint leaves count at 0, so publishResults invalidates the adapter.
        if(constraint != null && constraint.length()>0){

            // Cities are fetched only when the fragment is active, a connection exists and
            // isLoadEnabled is false. In every other case isLoadEnabled is cleared and no results
            // are returned, so while the flag is true one keystroke is skipped and the next one
            // can fetch.
            if (owner.fragment.isActive && (!owner.fragment.isLoadEnabled && owner.fragment.networkChecker.isConnected())) {
                Auto_City_Data Result = owner.fragment.fetchCities(owner.context, constraint.toString());

                // Assign the data to the FilterResults
                filterResults.values = Result;
                filterResults.count = Result.Result.size();
            } else {
                owner.fragment.isLoadEnabled = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (results != null && results.count > 0) {
            owner.cityData = (Auto_City_Data) results.values;
            owner.notifyDataSetChanged();
        }
        else {
            owner.notifyDataSetInvalidated();
        }
    }
}
