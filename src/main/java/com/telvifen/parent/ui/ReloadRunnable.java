/*
 * A runnable that asks ExamResultFragment2 to sync through syncIfAllowed when run.
 */
package com.telvifen.parent.ui;

class ReloadRunnable implements Runnable {

    final ExamResultFragment2 fragment;

    ReloadRunnable( ExamResultFragment2 examresultfragment2 ) {
        fragment = examresultfragment2;
    }

    @Override
    public void run() {
    	fragment.syncIfAllowed();
    }
}
