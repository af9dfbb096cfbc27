/*
 * Wraps EventDetailActivity.loadData as a Runnable so a Handler can post or delay it.
 */
package com.telvifen.parent;

class DataLoadRunnable2 implements Runnable {


    final EventDetailActivity gallery;

    DataLoadRunnable2(EventDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        this.gallery.loadData();
    }


}
