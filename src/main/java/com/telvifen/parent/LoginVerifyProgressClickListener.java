/*
 * Click listener that calls verifyRegisterOtp() on the held LoginActivity_; LoginActivity_
 * attaches it to verifyProgressButton.
 */
package com.telvifen.parent;

import android.view.View;

class LoginVerifyProgressClickListener implements View.OnClickListener {
	final LoginActivity_ activity;

	LoginVerifyProgressClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.verifyRegisterOtp();
	}
}
