/*
 * Fragment that shows the student submenu as a grid. onCreateView inflates the layout and logs an
 * analytics event. bindViews is run once the grid field is set. It finds the activity's title and
 * loader, hides the loader, and sets the font, title and item click listener. Every onResume
 * rebuilds the menu list from the database plus a fixed eLecture entry and refreshes the
 * navigation drawer.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.adapter.StudentMenuAdapter;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class StudentMenuFragment extends BaseFragment2 {

        View rootView;
        TextView pageTitle;
        GridView menuGrid;
        ArrayList<Menu> menus;
        NavigationDrawerFragment drawerFragment;
        private FirebaseAnalytics analytics;

        /**
         * The title and loader are looked up in the host activity, not in this fragment's layout,
         * so the activity must hold views with these ids.
         */
        void bindViews() {
            pageTitle = (TextView) getActivity()
                    .findViewById(R.id.textViewPageTitle);

            SpinKitView spinKitView = (SpinKitView) getActivity()
                    .findViewById(R.id.spinKitLoader);
            spinKitView.setVisibility(View.GONE);

            // applyFont and setupContent both use pageTitle, so it must be found first.
            applyFont();
            setupContent();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            rootView = inflater
                    .inflate(R.layout.fragment_student, container, false);

            analytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            bundle.putString("screenId", StudentMenuFragment.class.getSimpleName());
            bundle.putString("webService", "null");
            analytics.logEvent("Student_Menu", bundle);

            return rootView;
        }

        @Override
        public void onResume() {
            super.onResume();

            // Rebuilding on each resume makes database changes made while the screen was away
            // appear.
            loadMenus();

            // A failure while refreshing the drawer is swallowed, so onResume still completes.
            try {
                if (drawerFragment != null)
                    drawerFragment.loadDrawerContent();
            } catch (Exception e) {
            }
        }

        private void loadMenus() {
            menus = databaseHelper.getSubMenus();

            // The eLecture entry goes after the database entries, so it is always last, with
            // unread count "0"; getSubMenus must return a mutable list.
            Menu menu = new Menu("eLecture",true);
            menu.setUnreadCount("0");
            menus.add(menu);

            StudentMenuAdapter studentMenuAdapter = new StudentMenuAdapter(
                    context, menus, primaryColor);
            // menuGrid must have been assigned by the time onResume runs.
            menuGrid.setAdapter(studentMenuAdapter);
       }

        private void applyFont() {
            pageTitle.setTypeface(fontUtility.getDefaultFont());
        }

        private void setupContent() {
            try {
                // If the drawer cannot be found, drawerFragment stays null and onResume skips the
                // drawer refresh.
                drawerFragment = ((NavigationDrawerFragment) getActivity()
                        .getSupportFragmentManager().findFragmentById(
                                R.id.fragment_drawer));
            } catch (Exception e) {
            }

            pageTitle.setText(getString(R.string.menu_student));

            menuGrid.setOnItemClickListener(new MenuItemClickListener(this));
        }
    }
