/*
 * Filter for the pincode autocomplete adapter. performFiltering fetches pincodes matching the
 * typed text off the main thread, and publishResults hands them to the adapter on the main thread.
 */
package com.telvifen.parent.ui;

import android.widget.Filter;

import com.telvifen.parent.data.Auto_Pincode_Data;

class PincodeFilter2 extends Filter {
    final AdmissionRequestFragment2.PincodeAutoCompleteAdapter owner;
    PincodeFilter2(AdmissionRequestFragment2.PincodeAutoCompleteAdapter adapter){
        owner = adapter;
    }

    @Override
    protected Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (charSequence != null && charSequence.length() > 0){

            // Fetches only while the outer fragment is active, isResumed is false and the network
            // is up. Otherwise isResumed is cleared, so one skipped pass lets the next one fetch.
            if(owner.outer.isActive && !owner.outer.isResumed && owner.outer.networkChecker.isConnected()){
                Auto_Pincode_Data result = owner.outer.fetchPincodes(owner.context, charSequence.toString());
                filterResults.values = result;
                filterResults.count = result.Result.size();
            } else {
                owner.outer.isResumed = false;
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // Null or empty input leaves count at 0, and the adapter is then invalidated instead of
        // given new data.
        if (filterResults != null && filterResults.count > 0){
            owner.pincodeData =(Auto_Pincode_Data) filterResults.values;
            owner.notifyDataSetChanged();
        }
        else {
            owner.notifyDataSetInvalidated();
        }
    }
}
