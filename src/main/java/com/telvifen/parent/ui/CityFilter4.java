/*
 * Filter behind StudentProfileEditFragment's city autocomplete adapter. performFiltering runs on
 * the Filter's worker thread and, for non-empty text, asks the owning fragment's fetchCity for
 * matches. publishResults runs on the UI thread: it stores the result in the adapter and refreshes
 * the list, or invalidates the list when nothing came back.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_City_Data;

class CityFilter4 extends Filter
{

    final StudentProfileEditFragment.CityAutoCompleteAdapter adapter;

    CityFilter4(StudentProfileEditFragment.CityAutoCompleteAdapter cityautocompleteadapter)
    {
        adapter = cityautocompleteadapter;
    }

    @Override
    protected android.widget.Filter.FilterResults performFiltering(CharSequence charsequence)
    {
        android.widget.Filter.FilterResults filterresults = new android.widget.Filter.FilterResults();
        // Null or empty text returns an empty FilterResults with count 0, which publishResults
        // treats as no data.
        if (charsequence != null && charsequence.length() > 0)
        {
            // The server is queried only while the owner is active, cityEnabled is false and a
            // network is present. Otherwise cityEnabled is reset to false.
            if (adapter.owner.isActive && !adapter.owner.cityEnabled && adapter.owner.networkStatus.isConnected())
            {
                Auto_City_Data auto_city_data = adapter.owner.fetchCity(adapter.context, charsequence.toString());
                filterresults.values = auto_city_data;
                // count is the size of Result, so a reply with no cities also invalidates the
                // list.
                filterresults.count = auto_city_data.Result.size();
            } else
            {
                adapter.owner.cityEnabled = false;
            }
        }
        return filterresults;
    }

    @Override
    protected void publishResults(CharSequence charsequence, android.widget.Filter.FilterResults filterresults)
    {
        if (filterresults != null && filterresults.count > 0)
        {
            adapter.cityData = (Auto_City_Data)filterresults.values;
            adapter.notifyDataSetChanged();
            return;
        } else
        {
            adapter.notifyDataSetInvalidated();
            return;
        }
    }
}
