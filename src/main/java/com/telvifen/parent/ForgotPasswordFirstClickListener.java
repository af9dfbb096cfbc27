/*
 * Click listener that calls openAdmissionRequest() on the held ForgotPasswordActivity_ for every
 * tap, ignoring which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class ForgotPasswordFirstClickListener implements View.OnClickListener {
	final ForgotPasswordActivity_ activity;

	ForgotPasswordFirstClickListener(ForgotPasswordActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.openAdmissionRequest();
	}
}
