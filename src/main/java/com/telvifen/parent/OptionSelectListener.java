/*
 * Click listener for one consent option. Clearing selectedOptionIds before adding the id of the
 * option at its fixed position keeps the selection to a single id, as in a radio group.
 */
package com.telvifen.parent;

import android.view.View;

import com.telvifen.parent.model.Options;

class OptionSelectListener implements View.OnClickListener {

	final ConsentDetailActivity host;
	final int position;

	OptionSelectListener(ConsentDetailActivity host, int position) {
		this.host = host;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		host.selectedOptionIds.clear();
		host.selectedOptionIds.add(((Options) host.consent.getOptions().get(position)).getId());
	}
}
