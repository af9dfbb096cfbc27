package com.telvifen.parent.ui;

import com.kbeanie.imagechooser.api.ChosenImage;

/**
 * Clears the owner's imageList only when a non-null ChosenImage was given.
 */
class ClearListRunnable implements Runnable {
    final EditSelfTransportFragment owner;
    final ChosenImage guard;

    ClearListRunnable(EditSelfTransportFragment fragment, ChosenImage image)
    {
        this.owner = fragment;
        this.guard = image;
    }

    @Override
    public void run()
    {
        if (this.guard != null) {
            this.owner.pendingList.clear();
        }
    }
}
