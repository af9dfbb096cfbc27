/*
 * Click listener that calls verifyLoginOtp() on the held LoginActivity_; LoginActivity_ attaches
 * it to verifyButton.
 */
package com.telvifen.parent;

import android.view.View;

class LoginVerifyClickListener implements View.OnClickListener {
	final LoginActivity_ activity;

	LoginVerifyClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.verifyLoginOtp();
	}
}
