package com.telvifen.parent.common;

import android.util.Log;

public class AppLogger {

	// Only errors are written to the log; the other levels are silent.
	public static void logWarning(final String tag, final String log) {
	}
	
	public static void logInfo(final String tag, final String log) {
	}
	
	public static void logVerbose(final String tag, final String log) {
	}
	public static void logError(final String tag, final String log) {
		// Concatenating with "" turns a null message into the text "null".
		Log.e(tag, "" + log);
	}
	public static void logDebug(final String tag, final String log) {
	}
	

}
