/*
 * Click listener that calls submitRequest() on the held ForgotPasswordActivity_ for every tap,
 * ignoring which view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class ForgotPasswordThirdClickListener implements View.OnClickListener {
	final ForgotPasswordActivity_ activity;

	ForgotPasswordThirdClickListener(ForgotPasswordActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitRequest();
	}
}
