/*
 * Tracks one selected fee row: a tap clears the selection on the row stored in adapter.rootView,
 * selects the tapped view and stores it instead.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class OtherResultClickListener implements View.OnClickListener {
	final OtherFeesAdapter adapter;

	OtherResultClickListener(OtherFeesAdapter adapter) {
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
