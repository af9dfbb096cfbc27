package com.telvifen.parent.common;

/**
 * Holds the process-wide database helper; App sets it when the process starts.
 */
public class edutec_app {

	public static ParentDatabaseHelper parentDatabaseHelper;
}
