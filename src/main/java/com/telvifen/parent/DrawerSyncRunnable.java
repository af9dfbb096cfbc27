/*
 * Runnable that brings the drawer toggle's indicator in line with the drawer's current open or
 * closed state.
 */
package com.telvifen.parent;

class DrawerSyncRunnable implements Runnable {
    final NavigationDrawerFragment drawerFragment;

    DrawerSyncRunnable(NavigationDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void run() {
        drawerFragment.drawerToggle.syncState();
    }
}
