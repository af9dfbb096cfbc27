/*
 * Filters city suggestions for CityAutoCompleteAdapter. performFiltering runs the lookup through
 * the adapter's outer AdmissionRequestFragment2 on the filter's worker thread. publishResults then
 * runs on the UI thread and stores the result in the adapter's cityData and redraws the adapter,
 * or invalidates the adapter when nothing came back.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.ui.AdmissionRequestFragment2.CityAutoCompleteAdapter;
import android.widget.Filter;

import com.telvifen.parent.data.Auto_City_Data;

class CityFilter2 extends Filter {
   final CityAutoCompleteAdapter adapter;

   CityFilter2(CityAutoCompleteAdapter cityAdapter) {
      this.adapter = cityAdapter;
   }

   protected FilterResults performFiltering(CharSequence constraint) {
      FilterResults results = new FilterResults();
      if (constraint != null && constraint.length() > 0) {
         // A lookup runs only while isActive is true, isVisible is false and the network checker
         // reports a connection. Otherwise isVisible is reset to false and the results stay empty
         // with a count of 0.
         if (this.adapter.outer.isActive && !this.adapter.outer.isVisible && this.adapter.outer.networkChecker.isConnected()) {
            Auto_City_Data cityData = this.adapter.outer.fetchCities(this.adapter.context, constraint.toString());
            results.values = cityData;
            results.count = cityData.Result.size();
         } else {
            AdmissionRequestFragment2 fragment = this.adapter.outer;
            fragment.isVisible = false;
         }

         return results;
      } else {
         return results;
      }
   }

   protected void publishResults(CharSequence constraint, FilterResults results) {
      // A count of 0 covers both an empty constraint and a skipped lookup, so in either case the
      // adapter is invalidated instead of refreshed.
      if (results != null && results.count > 0) {
         CityAutoCompleteAdapter cityAdapter = this.adapter;
         cityAdapter.cityData = (Auto_City_Data)results.values;
         cityAdapter.notifyDataSetChanged();
      } else {
         this.adapter.notifyDataSetInvalidated();
      }

   }
}
