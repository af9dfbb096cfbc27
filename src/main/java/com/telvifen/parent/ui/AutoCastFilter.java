/*
 * Filters the city screen's cast autocomplete: performFiltering runs off the UI thread and, when
 * the fragment allows it, asks CityFragment.searchCast for matches; publishResults then hands
 * those matches to the adapter or invalidates it.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_Cast_Data;

class AutoCastFilter extends Filter {
    final CityFragment.CastAutoCompleteAdapter adapter;

    AutoCastFilter(CityFragment.CastAutoCompleteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        if (constraint != null && constraint.length() > 0) {
            CityFragment fragment = this.adapter.cityFragment;
            // A search runs only when the fragment is active, castEnabled is false and the network
            // is up. If any check fails, castEnabled is cleared, so a true flag skips one search
            // and the next constraint searches again.
            if (fragment.isActive && !fragment.castEnabled && this.adapter.cityFragment.networkStatus.isConnected()) {
                CityFragment.CastAutoCompleteAdapter leaveListAdapter = this.adapter;
                Auto_Cast_Data searchCast = leaveListAdapter.cityFragment.searchCast(leaveListAdapter.context, constraint.toString());
                filterResults.values = searchCast;
                // The count comes from the Result list, so a search with no matches gives 0, and
                // publishResults invalidates the adapter.
                filterResults.count = searchCast.Result.size();
            } else {
                this.adapter.cityFragment.castEnabled = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A null or empty constraint leaves count at 0 and also ends here.
        if (results == null || results.count <= 0) {
            this.adapter.notifyDataSetInvalidated();
            return;
        }
        this.adapter.castData = (Auto_Cast_Data) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
