/*
 * Wraps CityFragment.fetchProfileIfConnected in a Runnable so the call can be queued and run
 * later.
 */
package com.telvifen.parent.ui;

class FragmentRunnable implements java.lang.Runnable {
    final CityFragment owner;

    FragmentRunnable(CityFragment editParentProfileFragment) {
        this.owner = editParentProfileFragment;
    }

    @Override
    public void run() {
        this.owner.fetchProfileIfConnected();
    }
}
