/*
 * A runnable that calls DocumentsFragment.fetchDocuments when run.
 */
package com.telvifen.parent.ui;

class SchoolRefreshRunnable implements Runnable {

    final DocumentsFragment fragment;

    SchoolRefreshRunnable( DocumentsFragment documentsfragment ) {
        fragment = documentsfragment;
    }

    @Override
    public void run() {
    	fragment.fetchDocuments();
    }

}
