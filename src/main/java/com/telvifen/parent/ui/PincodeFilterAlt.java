/*
 * Filter behind StudentProfileEditFragment's pincode autocomplete adapter. performFiltering runs
 * on the Filter's worker thread and, for non-empty text, fetches matches through the owning
 * fragment's fetchPincode. publishResults, on the UI thread, stores and shows the matches, or
 * invalidates the list when there are none.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_Pincode_Data;

class PincodeFilterAlt extends Filter
{

    final StudentProfileEditFragment.PincodeAutoCompleteAdapter adapter;

    PincodeFilterAlt(StudentProfileEditFragment.PincodeAutoCompleteAdapter pincodeautocompleteadapter)
    {
        adapter = pincodeautocompleteadapter;
    }

    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
        if (charsequence != null && charsequence.length() > 0)
        {
            // Queries only while the owner is active, castEnabled is false and a network is
            // present; in any other case castEnabled is reset to false and no results are
            // returned.
            if (adapter.owner.isActive && !adapter.owner.castEnabled && adapter.owner.networkStatus.isConnected())
            {
                Auto_Pincode_Data auto_pincode_data = adapter.owner.fetchPincode(adapter.context, charsequence.toString());
                filterresults.values = auto_pincode_data;
                // count comes from the size of Result, so an empty reply counts as no data.
                filterresults.count = auto_pincode_data.Result.size();
            } else
            {
                adapter.owner.castEnabled = false;
            }
        }
        return filterresults;
    }

    @Override
    protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        if (filterresults != null && filterresults.count > 0)
        {
            adapter.pincodeData = (Auto_Pincode_Data)filterresults.values;
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }
}
