/*
 * Click listener that calls submitForm() on the held ForgotPasswordActivity_ for every tap,
 * ignoring which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class ForgotPasswordSecondClickListener implements View.OnClickListener {
	final ForgotPasswordActivity_ activity;

	ForgotPasswordSecondClickListener(ForgotPasswordActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitForm();
	}
}
