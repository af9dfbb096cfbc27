package com.telvifen.parent.common;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the filtering that DelayAutoCompleteTextView postponed, once its delayed message arrives.
 */
class FilterHandler extends Handler {
	final DelayAutoCompleteTextView view;

	FilterHandler(DelayAutoCompleteTextView view) {
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.filterNow((CharSequence) msg.obj, msg.arg1);
	}
}
