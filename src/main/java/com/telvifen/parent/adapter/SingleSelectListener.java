/*
 * Keeps at most one FeesAdapter view selected: the remembered rootView is deselected, and the
 * tapped view is selected and stored.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class SingleSelectListener implements View.OnClickListener {
	final FeesAdapter owner;

	SingleSelectListener(FeesAdapter feesAdapter) {
		this.owner = feesAdapter;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.rootView != null) {
			this.owner.rootView.setSelected(false);
		}
		view.setSelected(true);
		this.owner.rootView = view;
	}
}
