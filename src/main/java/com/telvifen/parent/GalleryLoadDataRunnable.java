/*
 * Runnable whose run calls loadData on the HomeworkDetailActivity passed to its constructor, so
 * the load can be queued as a task.
 */
package com.telvifen.parent;

class GalleryLoadDataRunnable implements Runnable {
    final HomeworkDetailActivity gallery;

    GalleryLoadDataRunnable(HomeworkDetailActivity gallery) {
        this.gallery = gallery;
    }

    @Override
    public void run() {
        gallery.loadData();
    }
}
