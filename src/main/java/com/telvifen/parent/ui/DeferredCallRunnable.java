/*
 * Runnable that calls loadPhotos on the GalleryFragment it holds, so that load can be posted to
 * run later.
 */
package com.telvifen.parent.ui;

class DeferredCallRunnable implements Runnable {

    final GalleryFragment owner;

    DeferredCallRunnable(GalleryFragment galleryfragment)
    {
        owner = galleryfragment;
    }

    @Override
    public void run()
    {
        owner.loadPhotos();
    }
}
