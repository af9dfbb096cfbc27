/*
 * Hosts the timetable screen. onCreate logs an analytics event, applies the saved language, sets
 * fonts and title, registers TimeTableNetworkReceiver for local networkChangeTimetable broadcasts
 * and loads TimeTableFragmentWithViews into container2. onResume sets the no-connection banner
 * from the current state, the receiver updates it on later broadcasts, and onDestroy unregisters
 * the receiver.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.ui.LanguageHelper;
import com.telvifen.parent.ui.TimeTableFragmentWithViews;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class TimeTableActivity
    extends ThemedActivity
{

    ImageView backImage;
    TextView titleView;
    TextView noConnectionView;
    LanguageHelper timeTableHelper;
    private FirebaseAnalytics analytics;
    private BroadcastReceiver networkReceiver = new TimeTableNetworkReceiver(this);

    private void setupTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        noConnectionView.setTypeface(fontUtility.getDefaultFont());
    }

    private void setTitle() {
        titleView.setText(getString(R.string.time_table));
    }

    void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_table);
        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("screenId", TimeTableActivity.class.getSimpleName());
        // No web service is called here, so this entry holds the literal text null.
        bundle.putString("webService", "null");
        analytics.logEvent("TimeTable_Activity", bundle);
        timeTableHelper = new LanguageHelper();
        String lang = preferenceUtility.getLanguage();
        // The language is applied only when one is stored and non-empty; otherwise setLanguage is
        // skipped.
        if (lang!= null) {
            if (lang.length() > 0) {
                timeTableHelper.setLanguage(lang, this);
            }
        }
        setupTypefaces();
        setTitle();
        // Registration here is paired with unregistration in onDestroy, so the receiver covers the
        // activity's whole lifetime.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeTimetable"));
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container2, new TimeTableFragmentWithViews(), "TimeTableActivity");
        transaction.addToBackStack("TimeTableActivity");
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the banner from the current state each time the screen resumes, whether or not a
        // broadcast has arrived.
        if (networkStatus.isConnected()) {
            noConnectionView.setVisibility(View.GONE);
        } else {
            noConnectionView.setVisibility(View.VISIBLE);
        }
    }

}
