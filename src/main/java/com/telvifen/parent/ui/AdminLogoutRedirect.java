/*
 * AdminFetchTask posts this Runnable on a Logout reply. It calls preferenceUtility.logout() on the
 * task's fragment, starts LoginActivity_ and finishes the host activity, so Back cannot return to
 * it.
 */
package com.telvifen.parent.ui;

import android.content.Intent;

import com.telvifen.parent.LoginActivity_;

class AdminLogoutRedirect implements Runnable {

	final AdminListFragment.AdminFetchTask task;

	AdminLogoutRedirect(AdminListFragment.AdminFetchTask adminfetchtask) {
		super();
		task = adminfetchtask;
	}

	@Override
	public void run() {
		task.getFragment().preferenceUtility.logout();

		Intent intent = new Intent(task.getFragment().getActivity(), LoginActivity_.class);
		task.getFragment().startActivity(intent);
		task.getFragment().getActivity().finish();
	}
}
