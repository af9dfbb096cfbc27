/*
 * Keeps a single selected row in the calendar list: a tap deselects the row stored in the
 * adapter's rootView, selects the tapped view and stores it.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class CalendarClickListener implements View.OnClickListener {
	final CalendarAdapter adapter;

	CalendarClickListener(CalendarAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (this.adapter.rootView != null) {
			this.adapter.rootView.setSelected(false);
		}
		v.setSelected(true);
		this.adapter.rootView = v;
	}
}
