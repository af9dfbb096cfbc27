/*
 * Forwards every click on the view it is attached to into the fragment's
 * navigateToChangePasswordFragment method.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ActionClickListener4 implements View.OnClickListener {
	ActionClickListener4(StudentProfileFragment2 studentProfileFragment) {
		this.fragment = studentProfileFragment;
	}

	@Override
	public void onClick(View view) {
		this.fragment.navigateToChangePasswordFragment();
	}

	final StudentProfileFragment2 fragment;
}
