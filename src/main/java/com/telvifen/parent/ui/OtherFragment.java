/*
 * Shows the "other" menu entries from the local database as a grid under the activity's page
 * title. onCreateView inflates the layout, gets the analytics instance and looks up the navigation
 * drawer fragment. initPage then sets fonts, fills the grid with a MenuGridAdapter and logs an
 * "Others" analytics event. initPage reads gridView without assigning it, so a subclass such as
 * StudentFragment must bind it first. Each onResume asks the drawer, when found, to reload its
 * content.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.telvifen.parent.NavigationDrawerFragment;
import com.telvifen.parent.adapter.MenuGridAdapter;
import com.telvifen.parent.model.Menu;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

public class OtherFragment extends BaseFragment2 {

    View rootView;
    TextView titleView;
    GridView gridView;
    private FirebaseAnalytics analytics;
    /**
     * Loaded from the database by setupMenu and handed to the grid adapter.
     */
    ArrayList<Menu> menuItems;
    /**
     * Stays null when the lookup fails or finds nothing; onResume checks for that.
     */
    NavigationDrawerFragment drawerFragment;

    private void applyFonts() {
        titleView.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupMenu() {
        titleView.setText(getString(R.string.menu_other));
        menuItems = databaseHelper.getOtherMenus();
        gridView.setAdapter(new MenuGridAdapter(context, menuItems, primaryColor));
        gridView.setOnItemClickListener(new SubMenuClickListener(this));
    }

    void initPage() {
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);

        applyFonts();

        setupMenu();

        initExtras();

        // analytics is only assigned in onCreateView, so initPage has to run after it.
        Bundle params = new Bundle();
        params.putString("screenId", OtherFragment.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("Others", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_other, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        try {
            // A failed cast or a missing activity is caught and leaves drawerFragment null.
            drawerFragment = (NavigationDrawerFragment)
                    getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_drawer);
        } catch (Exception ex) {

        }

        return rootView;
    }

    private void initExtras() {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (drawerFragment != null) {
                drawerFragment.loadDrawerContent();
            }
        } catch (Exception e) {

        }
    }
}
