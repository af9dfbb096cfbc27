/*
 * Shows a read-only admin profile built from intent extras and keeps an offline notice in step
 * with connectivity. onCreate reads five string extras, styles and titles the screen, registers
 * AdminProfileNetworkReceiver for the local "networkChangeDetail" broadcast, and then fills the
 * views. onResume rechecks the network itself, and onDestroy unregisters the receiver that
 * onCreate registered. The receiver and the close listener reach into the package-private
 * statusText and close(), so those members must keep at least package visibility.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdminProfileActivity extends ThemedActivity {
    TextView titleView;
    TextView nameText;
    TextView designationText;
    TextView employeeIdText;
    TextView contactText;
    TextView emailText;
    TextView statusText;
    ImageView editIcon;
    ImageView userImage;

    /**
     * These start as empty strings, but onCreate overwrites each with its matching extra.
     * Bundle.getString returns null for a missing key, and populateViews calls equals on four of
     * these, so those extras must be present.
     */
    String employeeId = "", name = "", emailId = "", contactNumber = "", designation = "";

    private FirebaseAnalytics analytics;

    /**
     * True from onResume until onStop, and false after onStop.
     */
    Boolean isInForeground = true;

    /**
     * Built in the field initializer, so the instance that onCreate registers is the same one that
     * onDestroy unregisters.
     */
    private BroadcastReceiver receiver = new AdminProfileNetworkReceiver(this);

    /**
     * An empty value shows "-" instead of a blank row: an empty designation prints "-", while
     * "Principal" prints as given. The name is set as it is, and the photo is always the default
     * user icon.
     */
    private void populateViews() {

        nameText.setText(name);

        if(designation.equals(""))
        {
            designationText.setText("-");
        }else
        {
            designationText.setText(designation);
        }

        if(employeeId.equals(""))
        {
            employeeIdText.setText("-");
        }else
        {
            employeeIdText.setText(employeeId);
        }

        if(contactNumber.equals(""))
        {
            contactText.setText("-");
        }else
        {
            contactText.setText(contactNumber);
        }

        if(emailId.equals(""))
        {
            emailText.setText("-");
        }else
        {
            emailText.setText(emailId);
        }

        userImage.setImageResource(R.drawable.ic_user);
    }

    private void applyTypefaces()
    {
        titleView.setTypeface(fontUtility.getBoldFont());
        nameText.setTypeface(fontUtility.getBoldFont());
        designationText.setTypeface(fontUtility.getBoldFont());
        employeeIdText.setTypeface(fontUtility.getDefaultFont());
        contactText.setTypeface(fontUtility.getDefaultFont());
        emailText.setTypeface(fontUtility.getDefaultFont());
        statusText.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupViews()
    {
        titleView.setText(getString(R.string.adminProfile));
        editIcon.setVisibility(View.GONE);
    }

    void close() {
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_profile);
        analytics = FirebaseAnalytics.getInstance(this);
        titleView = (TextView) findViewById(R.id.textViewTitle);

        employeeId = getIntent().getExtras().getString("EmployeeId");
        name = getIntent().getExtras().getString("Name");
        emailId = getIntent().getExtras().getString("EmailId");
        contactNumber = getIntent().getExtras().getString("ContactNumber");
        designation = getIntent().getExtras().getString("Designation");

        // applyTypefaces and setupViews dereference the view fields, so those fields must already
        // be bound here; this method looks up only titleView.
        applyTypefaces();
        setupViews();

            /*Receivers*/
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("networkChangeDetail"));

        // Runs after the extras are read, so the views show the received values rather than the
        // empty defaults.
        populateViews();

        //Firebase Analytics
        Bundle params = new Bundle();
        params.putString("screenId", AdminProfileActivity.class.getSimpleName());
        params.putString("webService", "null");
        // Logs one Admin_Profile event per creation. It names this class as the screen and sends
        // the literal string "null" as the web service, since this screen makes no request.
        analytics.logEvent("Admin_Profile", params);
        ////Firebase Analytics
    }

    @Override
    protected void onDestroy()
    {

        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        isInForeground = true;

        // Re-evaluated on each resume so the notice matches the current connection even if no
        // network broadcast arrived in the meantime.
        if (networkStatus.isConnected()) {
            statusText.setVisibility(View.GONE);
        } else {
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isInForeground = false;
    }
}
