/*
 * Drawer toggle that refreshes the host activity's options menu whenever the navigation drawer
 * opens or closes. It also records the first opening of the drawer as learned.
 */
package com.telvifen.parent;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment drawerFragment;

    NavigationDrawerToggle(NavigationDrawerFragment drawerFragment, Activity activity, DrawerLayout mDrawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, mDrawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        this.drawerFragment = drawerFragment;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        int activePosition = this.drawerFragment.selectedPosition;
        // A fragment that is no longer added has no activity, so the menu refresh is skipped
        // rather than called on null.
        if (!drawerFragment.isAdded()) {
            return;
        }

        drawerFragment.getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        if (!drawerFragment.isAdded()) {
            return;
        }

        // Only the first opening writes. The in-memory flag is set at once, and
        // "navigation_drawer_learned" is saved with apply(), which writes to disk asynchronously;
        // later openings skip the preference write.
        if (!this.drawerFragment.userLearnedDrawer) {
            this.drawerFragment.userLearnedDrawer = true;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(drawerFragment.getActivity());
            sp.edit().putBoolean("navigation_drawer_learned", true).apply();
        }

        // Invalidating makes the activity rebuild its options menu to suit the open drawer.
        drawerFragment.getActivity().invalidateOptionsMenu();
    }
}
