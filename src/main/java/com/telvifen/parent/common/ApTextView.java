/*
 * A TextView that applies FontManager's default typeface when it is built: each of the three
 * constructors calls initTypeface after super, which creates a FontManager from the context, keeps
 * it in fontHelper, and sets its default font.
 */
package com.telvifen.parent.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ApTextView extends TextView {

	FontManager fontHelper;
	
	public ApTextView(Context context) {
		super(context);
		initTypeface(context);
	}
	
	private void initTypeface(Context context) {
		fontHelper = new FontManager(context);
		setTypeface(fontHelper.getDefaultFont());
	}
	
	public ApTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeface(context);
	}

	public ApTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTypeface(context);
	}
}
