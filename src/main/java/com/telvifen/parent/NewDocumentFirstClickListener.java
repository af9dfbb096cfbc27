/*
 * Click listener that calls onAttachmentCleared() on the held NewDocumentActivity_ for every tap,
 * ignoring which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class NewDocumentFirstClickListener implements View.OnClickListener {
	final NewDocumentActivity_ activity;

	NewDocumentFirstClickListener(NewDocumentActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onAttachmentCleared();
	}
}
