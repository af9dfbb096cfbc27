/*
 * Keeps at most one view selected for the TeacherAdapter: the stored view is deselected, and the
 * tapped one is selected and remembered as rootView.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class ExclusiveSelectListener implements View.OnClickListener {
	final TeacherAdapter owner;

	ExclusiveSelectListener(TeacherAdapter teacherAdapter) {
		this.owner = teacherAdapter;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.rootView != null) {
			this.owner.rootView.setSelected(false);
		}
		view.setSelected(true);
		this.owner.rootView = view;
	}
}
