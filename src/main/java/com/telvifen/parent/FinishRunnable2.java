/*
 * Runnable that finishes the activity owning the held NewDocumentActivity.SubmitDocumentTask.
 */
package com.telvifen.parent;

class FinishRunnable2 implements Runnable {
	final NewDocumentActivity.SubmitDocumentTask host;

	FinishRunnable2(NewDocumentActivity.SubmitDocumentTask host) {
		this.host = host;
	}

	@Override
	public void run() {
		host.owner.finish();
	}
}
