/*
 * Click listener that calls closeActivity() on the held NewDocumentActivity_ for every tap,
 * ignoring which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class NewDocumentSecondClickListener implements View.OnClickListener {
	final NewDocumentActivity_ activity;

	NewDocumentSecondClickListener(NewDocumentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}
