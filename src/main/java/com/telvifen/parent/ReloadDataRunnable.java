/*
 * Runnable that calls loadData() on its syllabus detail screen whenever it is run.
 */
package com.telvifen.parent;

class ReloadDataRunnable implements Runnable {
    final SyllabusDetailActivity host;

    ReloadDataRunnable(SyllabusDetailActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.loadData();
    }
}
