/*
 * Tabbed screen. onCreate logs a My_school analytics event, attaches a TabsPagerAdapter built on
 * the support fragment manager to the pager and binds a PagerSlidingTabStrip to that pager, so
 * tabs and pages stay in step. Both the home action in the toolbar and the back key finish the
 * activity.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.telvifen.parent.adapter.TabsPagerAdapter;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MySchoolActivity extends ThemedActivity {

    private ViewPager pager;
    private String[] tabTitles = new String[]{"Top Rated", "Games", "Movies"};
    private TabsPagerAdapter tabsAdapter;
    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_school);

        //Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString("screenId", MySchoolActivity.class.getSimpleName());
        params.putString("webService", "null");
        analytics.logEvent("My_school", params);
        setupToolbar();
        setupTabs();

        // Initialize the ViewPager and set an adapter
        pager = (ViewPager) findViewById(R.id.pager);
        // The adapter supplies the pages and their titles.
        tabsAdapter = new TabsPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(tabsAdapter);

        // Bind the tabs to the ViewPager
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        // Must come after pager.setAdapter, because the tab strip builds its tabs from the pager's
        // adapter and throws IllegalStateException when the pager has none.
        tabs.setViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; any other item goes to the superclass.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {


    }

    private void setupTabs() {

    }
}
