/*
 * Click listener that calls close() on the held AttendanceDetailActivity_ for every tap, ignoring
 * which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class AttendanceDetailClickListener implements View.OnClickListener {
	final AttendanceDetailActivity_ activity;

	AttendanceDetailClickListener(AttendanceDetailActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.close();
	}
}
