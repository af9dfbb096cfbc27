/*
 * Opens the admission request screen. It logs an analytics event, sets the toolbar as the action
 * bar with an up arrow, styles and fills the title, and places an AdmissionFormFragment in the
 * container. Both the up arrow and the back key end the activity.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.telvifen.parent.ui.AdmissionFormFragment;
import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdmissionRequestActivity extends ThemedActivity {

    TextView titleView;
    Toolbar toolbar;

    private FirebaseAnalytics analytics;

    private void applyTypeface() {
        titleView.setTypeface(fontUtility.getBoldFont());
    }

    private void applyTitleText() {
        titleView.setText(getString(R.string.admissionRequest));
    }

    @Override
    public void onBackPressed() {
        // finish() runs before the default handling, so a back press closes the whole screen even
        // though the form transaction sits on the back stack.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admissionrequest);

        analytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString("screenId", AdmissionRequestActivity.class.getSimpleName());
        // "webService" is the literal text "null" because this screen calls no web service.
        bundle.putString("webService", "null");
        analytics.logEvent("Admission_Request", bundle);

        setSupportActionBar(toolbar);
        // Enables the home arrow, whose click arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        applyTypeface();
        applyTitleText();

        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out whatever is in mycontainer, so a recreated activity still shows a
        // single form fragment.
        transaction.replace(R.id.mycontainer, new AdmissionFormFragment(), "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow finishes the screen directly. All other menu items go to the default
        // handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
