/*
 * Runnable holding an OtherFeesSummaryActivity.FeesSummaryTask. Its run() logs out through
 * preferenceUtility, starts LoginActivity_ and finishes the task's owner activity.
 */
package com.telvifen.parent;

import android.content.Intent;

class OtherFeesLogoutRedirect implements Runnable {
	final OtherFeesSummaryActivity.FeesSummaryTask host;

	OtherFeesLogoutRedirect(OtherFeesSummaryActivity.FeesSummaryTask host) {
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
