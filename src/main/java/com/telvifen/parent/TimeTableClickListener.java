/*
 * Click listener that calls closeActivity() on the held TimeTableActivity_ for every tap, ignoring
 * which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class TimeTableClickListener implements View.OnClickListener {
	final TimeTableActivity_ activity;

	TimeTableClickListener(TimeTableActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeActivity();
	}
}
