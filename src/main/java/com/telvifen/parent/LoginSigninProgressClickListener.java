/*
 * Click listener that calls submitRegistration() on the held LoginActivity_; LoginActivity_
 * attaches it to loginProgressButton.
 */
package com.telvifen.parent;

import android.view.View;

class LoginSigninProgressClickListener implements View.OnClickListener {
	final LoginActivity_ activity;

	LoginSigninProgressClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.submitRegistration();
	}
}
