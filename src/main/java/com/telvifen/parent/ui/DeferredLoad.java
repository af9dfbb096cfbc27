/*
 * Runnable that calls fetchSyllabus on the SyllabusFragment passed to its constructor.
 */
package com.telvifen.parent.ui;

class DeferredLoad implements Runnable {

	final SyllabusFragment fragment;

	DeferredLoad(SyllabusFragment syllabusfragment) {
		super();
		fragment = syllabusfragment;
	}

	@Override
	public void run() {
		fragment.fetchSyllabus();
	}
}
