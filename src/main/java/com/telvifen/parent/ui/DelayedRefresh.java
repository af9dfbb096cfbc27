/*
 * Runnable that calls fetchFees on the FeesFragment passed to its constructor.
 */
package com.telvifen.parent.ui;

class DelayedRefresh implements Runnable {

	final FeesFragment fragment;

	DelayedRefresh(FeesFragment feesfragment) {
		super();
		fragment = feesfragment;
	}

	@Override
	public void run() {
		fragment.fetchFees();
	}
}
