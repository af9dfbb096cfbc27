/*
 * An AutoCompleteTextView that postpones filtering until typing pauses. performFiltering shows the
 * optional progress bar and reschedules a single delayed message on the handler, and
 * onFilterComplete hides the bar again. filterNow runs the base filtering at once, skipping the
 * delay.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;

public class DelayAutoCompleteTextView extends AutoCompleteTextView {

	/**
	 * Delay in milliseconds, 750 by default; setAutoCompleteDelay affects only messages queued
	 * after the call.
	 */
	private int autoCompleteDelay = 750;
	private ProgressBar loadingIndicator;
	private final Handler filterHandler = new FilterHandler(this);

	public DelayAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFilterComplete(int count) {
		// The loading indicator is optional; it stays null unless setLoadingIndicator was called.
		if (loadingIndicator != null) {
			loadingIndicator.setVisibility(View.GONE);
		}
		super.onFilterComplete(count);
	}
	
	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		if (loadingIndicator != null) {
			loadingIndicator.setVisibility(View.VISIBLE);
		}
		// Postpone filtering until typing pauses for autoCompleteDelay ms.
		filterHandler.removeMessages(100);
		// Removing the pending message first means only the latest text is filtered. For example,
		// keys typed 200 ms apart for "a", "ab", "abc" lead to a single filter of "abc", 750 ms
		// after the last key. The keyCode is not put in the message.
		filterHandler.sendMessageDelayed(
				filterHandler.obtainMessage(100, text), autoCompleteDelay);
	}

	public void setAutoCompleteDelay(int autoCompleteDelay) {
		this.autoCompleteDelay = autoCompleteDelay;
	}

	public void setLoadingIndicator(ProgressBar progressBar) {
		this.loadingIndicator = progressBar;
	}

	void filterNow(CharSequence text, int keyCode) {
		super.performFiltering(text, keyCode);
	}
}
