package com.telvifen.parent.ui;

import c.d.a.a.c_2;

/**
 * Clears the owner's imageList only when a non-null c_2 was given.
 */
class ClearListRunnable implements Runnable {
    final EditSelfTransportFragment owner;
    final c_2 guard;

    ClearListRunnable(EditSelfTransportFragment fragment, c_2 image)
    {
        this.owner = fragment;
        this.guard = image;
    }

    @Override
    public void run()
    {
        if (this.guard != null) {
            this.owner.imageList.clear();
        }
    }
}
