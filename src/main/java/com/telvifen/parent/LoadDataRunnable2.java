/*
 * Runnable that calls loadData() on the held GalleryDetailActivity each time it runs.
 */
package com.telvifen.parent;

class LoadDataRunnable2 implements Runnable {
	final GalleryDetailActivity target;

	LoadDataRunnable2(GalleryDetailActivity target) {
		this.target = target;
	}

	@Override
	public void run() {
		target.loadData();
	}
}
