/*
 * Runnable posted by MarkReadTask when the server replies "Logout". It logs out through
 * preferenceUtility, starts LoginActivity_ and finishes the task's owner activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class MarkReadLogoutRedirect implements Runnable {
	final AttendanceDetailActivity.MarkReadTask host;

	MarkReadLogoutRedirect(AttendanceDetailActivity.MarkReadTask host) {
		this.host = host;
	}

	@Override
	public void run() {
		((ThemedActivity) host.owner).preferenceUtility.logout();
		Intent intent = new Intent(((ThemedActivity) host.owner).context, LoginActivity_.class);
		host.owner.startActivity(intent);
		host.owner.finish();
	}
}
