/*
 * Keeps the blood group choice in the edit fragment, in step with the spinner's current selection.
 */
package com.telvifen.parent.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
	SpinnerItemSelectedListener(StudentProfileEditFragment studentProfileEditFragment) {
		this.fragment = studentProfileEditFragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The cast requires the spinner's items to be Strings.
		this.fragment.bloodGroupValue = (String) adapterView.getItemAtPosition(position);
	}

	/**
	 * Leaves the last stored value unchanged when the selection is cleared.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {
	}

	final StudentProfileEditFragment fragment;
}
