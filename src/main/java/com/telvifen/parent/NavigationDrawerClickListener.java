/*
 * Click listener bound to a navigation drawer fragment. Its onClick performs no action, so clicks
 * on its view do nothing.
 */
package com.telvifen.parent;

import android.view.View;

class NavigationDrawerClickListener implements View.OnClickListener {
    final NavigationDrawerFragment drawerFragment;

    NavigationDrawerClickListener(NavigationDrawerFragment drawerFragment) {
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
