/*
 * A GridView that measures itself tall enough to hold all of its rows rather than a bounded
 * height, so it reports its full content height to its parent; the three constructors only pass
 * through to GridView.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ApGridView extends GridView {

	public ApGridView(Context context) {
		super(context);
	}

	public ApGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Measure with an unbounded height so every row is laid out.
	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// The size Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, clear of the two
		// high bits that hold the mode; paired with AT_MOST, it lets GridView report the summed
		// height of its rows.
		super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST));
	}

	public ApGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
