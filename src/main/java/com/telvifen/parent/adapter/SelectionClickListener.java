/*
 * Click handler for HolidayAdapter rows that keeps one row selected: it deselects the adapter's
 * stored itemView, selects the clicked view and stores it.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class SelectionClickListener
  implements View.OnClickListener
{
  final HolidayAdapter adapter;

  SelectionClickListener(HolidayAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.adapter.itemView != null) {
      this.adapter.itemView.setSelected(false);
    }
    view.setSelected(true);
    this.adapter.itemView = view;
  }
}
