/*
 * Shows the school information screen. onCreate sets the layout, logs an analytics event, sets up
 * the action bar with a bold, localized title, and places a SchoolFragment2 into container1
 * through a back-stacked transaction. Both Back and the Up button finish the activity.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.ui.SchoolFragment2;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class SchoolInformationActivity extends ThemedActivity {

    Toolbar toolbar;
    TextView titleView;
    ImageView logoView;
    private FirebaseAnalytics analytics;


    private void applyTypeface() {
        // fontUtility is inherited and set during super.onCreate, so this must run after that
        // call, as onCreate does.
        titleView.setTypeface(fontUtility.getBoldFont());
    }

    private void applyTitle() {
        titleView.setText(getString(R.string.menu_my_school));
    }


    void exitScreen() {
        SchoolInformationActivity.this.finish();
        super.onBackPressed();

    }

    @Override
    public void onBackPressed() {

        // finish is called first so the activity closes at once; without it, super.onBackPressed
        // would first pop the back-stacked fragment and leave an empty container.
        this.finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_school_information);

        //firebase analytics code
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screenId", SchoolInformationActivity.class.getSimpleName());
        // webService is the literal text "null", not a null value, so the parameter is always
        // present in the event.
        params.putString("webService", "null");

        // An event named School_Information is logged on each creation, including re-creation
        // after a rotation.
        analytics.logEvent("School_Information", params);


        //Set up the ActionBar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTypeface();
        applyTitle();

        // Create a new Fragment
        SchoolFragment2 fragment = new SchoolFragment2();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.replace(R.id.container1,fragment,"SchoolInformationActivity");

        // Because the transaction is on the back stack, the Back and exit paths call finish before
        // super.onBackPressed.
        transaction.addToBackStack("SchoolInformationActivity");
        transaction.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // Respond to the action bar's Up button
            case android.R.id.home: {
                // Up simply finishes the activity; any other menu item goes to the superclass.
                this.finish();

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

}
