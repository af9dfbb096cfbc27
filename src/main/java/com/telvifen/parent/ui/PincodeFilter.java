/*
 * Supplies pincode suggestions to AdmissionRequestFragment's autocomplete adapter:
 * performFiltering fetches matches for the typed text, and publishResults hands them to the
 * adapter.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_Pincode_Data;

class PincodeFilter extends Filter {
    final AdmissionRequestFragment.PincodeAutoCompleteAdapter fragmentAdapter;

    PincodeFilter(AdmissionRequestFragment.PincodeAutoCompleteAdapter fragmentAdapter) {
        this.fragmentAdapter = fragmentAdapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // performFiltering runs on the Filter's worker thread, so fetchPincodes is called off the
        // main thread; null or empty text returns zero results.
        FilterResults filterResults = new FilterResults();
        if(constraint != null && constraint.length() > 0) {
            if (fragmentAdapter.owner.isActive && !fragmentAdapter.owner.isRefreshEnabled && fragmentAdapter.owner.networkChecker.isConnected()) {
                Auto_Pincode_Data holder = fragmentAdapter.owner.fetchPincodes(fragmentAdapter.context, constraint.toString());
                filterResults.values = holder;
                filterResults.count = holder.Result.size();
            } else {
                // When the owner is inactive, offline or has isRefreshEnabled set, no fetch
                // happens and the flag is cleared, so the next input fetches if the owner is
                // active and online.
                fragmentAdapter.owner.isRefreshEnabled = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // With no results the adapter is invalidated but keeps its previous pincodeData.
        if(results != null && results.count > 0) {
            fragmentAdapter.pincodeData = (Auto_Pincode_Data)results.values;
            fragmentAdapter.notifyDataSetChanged();
        } else {
            fragmentAdapter.notifyDataSetInvalidated();
        }
    }
}
