/*
 * Click handler shared by DocumentListAdapter rows that keeps one row selected: it deselects the
 * adapter's stored selectedView, selects the clicked view and stores it.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class DocumentSelectListener
  implements View.OnClickListener
{
  final DocumentListAdapter adapter;

  DocumentSelectListener(DocumentListAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view)
  {
    if (this.adapter.selectedView != null) {
      this.adapter.selectedView.setSelected(false);
    }
    view.setSelected(true);
    this.adapter.selectedView = view;
  }
}
