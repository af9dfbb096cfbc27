package com.telvifen.parent.adapter;

import android.view.View;

/**
 * Consumes every long click so it has no further effect.
 */
class ConsumeLongClickListener implements View.OnLongClickListener {

	final ExamScheduleAdapter examAdapter;

	ConsumeLongClickListener(ExamScheduleAdapter examAdapter) {
		this.examAdapter = examAdapter;
	}

	@Override
	public boolean onLongClick(View arg0) {
		return true;
	}
}
