/*
 * Runs for a NotificationRefreshTask: reaches its fragment through getFragment, calls
 * preferenceUtility.logout(), opens LoginActivity_, then finishes the host activity.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class ParentLogoutRedirect implements Runnable {

	final NotificationFragment2.NotificationRefreshTask task;

	ParentLogoutRedirect(NotificationFragment2.NotificationRefreshTask notificationrefreshtask) {
		super();
		task = notificationrefreshtask;
	}

	@Override
	public void run() {
		task.getFragment().preferenceUtility.logout();

		Intent intent = new Intent(task.getFragment().getActivity(), LoginActivity_.class);
		task.getFragment().startActivity(intent);
		// Finishing removes the logged-out screen from the back stack.
		task.getFragment().getActivity().finish();
	}
}
