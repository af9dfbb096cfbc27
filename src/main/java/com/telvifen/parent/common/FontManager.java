package com.telvifen.parent.common;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Typefaces for the app's text. Labels use the bold font and values the default font; the
 * named faces are for the screens that ask for them. Calibri is not shipped, so the system
 * sans-serif faces stand for it.
 */
public class FontManager {

	Context context;

	public FontManager(Context context) {
		this.context = context;
	}

	public Typeface getDefaultFont() {
		return Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansGujarati-Regular.ttf");
	}

	public Typeface getBoldFont() {
		return Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansGujarati-Bold.ttf");
	}

	public Typeface getNotoDevanagariBold() {
		return Typeface.createFromAsset(context.getAssets(), "fonts/NotoSansDevanagari-Bold.ttf");
	}

	public Typeface getCalibri() {
		return Typeface.create("sans-serif", Typeface.NORMAL);
	}

	public Typeface getCalibriBold() {
		return Typeface.create("sans-serif", Typeface.BOLD);
	}

	public Typeface getCalibriLight() {
		return Typeface.create("sans-serif-light", Typeface.NORMAL);
	}
}
