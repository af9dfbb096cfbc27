/*
 * Forwards every click on the view it is attached to into the exam schedule fragment's showTabTwo
 * method.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ReloadClickListener4 implements View.OnClickListener {
	ReloadClickListener4(ExamScheduleFragment2 examScheduleFragment2) {
		this.fragment = examScheduleFragment2;
	}

	@Override
	public void onClick(View view) {
		this.fragment.showTabTwo();
	}

	final ExamScheduleFragment2 fragment;
}
