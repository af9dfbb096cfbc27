/*
 * Shows one admission request from the local database, keyed by the "AdmissionRequestId" intent
 * extra. No network fetch happens here. onCreate styles the labels and values, hides the loader
 * and the in-layout back button, and registers AdmissionDetailNetworkReceiver for
 * "networkChangeDetail1" local broadcasts. It then binds the stored request, marking it read. The
 * offline banner is refreshed by that receiver and again in onResume, and the receiver is
 * unregistered in onDestroy.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AdmissionRequestDetailActivity extends ThemedActivity {
    private FirebaseAnalytics analytics;

    SpinKitView loadingView;

    TextView titleView;

    ImageView avatarView;

    ImageView backButton;

    /**
     * Package-visible so AdmissionDetailNetworkReceiver can show or hide it.
     */
    TextView offlineMessage;

    TextView fieldLabel1;

    TextView fieldLabel2;

    TextView fieldLabel3;

    TextView fieldLabel4;

    TextView fieldLabel5;

    TextView fieldLabel6;

    TextView fieldLabel7;

    TextView fieldLabel8;

    TextView fieldLabel9;

    TextView fieldLabel10;

    TextView createdDateText;

    TextView parentNameText;

    TextView studentNameText;

    TextView classText;

    TextView sectionText;

    TextView rollNumberText;

    TextView phoneText;

    TextView emailText;

    TextView addressText;

    TextView remarksText;

    /**
     * Empty until onCreate copies the intent extra; bindRequest uses it for both the lookup and
     * the read mark.
     */
    String requestId = "";
    /**
     * Replaced by bindRequest with whatever the database returns, which may be null.
     */
    AdmissionRequest request = new AdmissionRequest();

    /**
     * True from onResume until onStop, then false until the next resume.
     */
    Boolean visible = true;

    /*
    Receiver that listens for network connection changes.
     */
    private BroadcastReceiver networkReceiver = new AdmissionDetailNetworkReceiver(this);

    /**
     * Only the field labels take the theme's primaryColorValue; the value views keep their layout
     * colour.
     */
    private void applyTextColors() {
        fieldLabel1.setTextColor(primaryColorValue);
        fieldLabel2.setTextColor(primaryColorValue);
        fieldLabel3.setTextColor(primaryColorValue);
        fieldLabel4.setTextColor(primaryColorValue);
        fieldLabel5.setTextColor(primaryColorValue);
        fieldLabel6.setTextColor(primaryColorValue);
        fieldLabel7.setTextColor(primaryColorValue);
        fieldLabel8.setTextColor(primaryColorValue);
        fieldLabel9.setTextColor(primaryColorValue);
        fieldLabel10.setTextColor(primaryColorValue);
    }

    /**
     * If the lookup yields null or an empty id, every view keeps its layout text and the request
     * is not marked read. Otherwise it is marked read before any field is shown.
     */
    private void bindRequest() {
        request = databaseHelper.getAdmissionRequest(requestId);

        if (null == request || request.getAdmissionRequestId().equals("")) {
        } else {
            databaseHelper.markAdmissionRequestRead(requestId);

            // Converts the stored 24-hour "yyyy-MM-dd HH:mm:ss" stamp to a day, short month name,
            // year and 12-hour time with an AM/PM marker. Locale.US keeps month names and the
            // marker in English on any device.
            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            SimpleDateFormat sdfOutput = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US );

            try {
                Date newDate = sdfInput.parse(request.getRequestOn());
                createdDateText.setText(sdfOutput.format(newDate));
            } catch (ParseException e) {

                // A malformed requestOn only leaves the date view unchanged; binding of the other
                // fields still continues.
                e.printStackTrace();
            }

            // An empty optional value is shown as "-" rather than a blank line; the same
            // placeholder rule is applied to each optional field below.
            if (request.getParentName().equals("")) {
                parentNameText.setText("-");
            } else {
                parentNameText.setText(request.getParentName());
            }

            studentNameText.setText(request.getClassName());
            classText.setText(request.getStudentName());
            sectionText.setText(request.getGender());

            if (request.getAddress().equals("")) {
                rollNumberText.setText("-");
            } else {
                rollNumberText.setText(request.getAddress());
            }

            if (request.getEmailId().equals("")) {
                phoneText.setText("-");
            } else {
                phoneText.setText(request.getEmailId());
            }

            if (request.getMobileNumber().equals("")) {
                emailText.setText("-");
            } else {
                emailText.setText(request.getMobileNumber());
            }

            addressText.setText(request.getStatus());

            if (request.getRemark().equals("")) {
                remarksText.setText("-");
            } else {
                remarksText.setText(request.getRemark());
            }
        }
    }

    /**
     * Labels get the bold font and values the default font, both from fontUtility.
     */
    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        offlineMessage.setTypeface(fontUtility.getDefaultFont());
        fieldLabel1.setTypeface(fontUtility.getBoldFont());
        fieldLabel2.setTypeface(fontUtility.getBoldFont());
        fieldLabel3.setTypeface(fontUtility.getBoldFont());
        fieldLabel4.setTypeface(fontUtility.getBoldFont());
        fieldLabel5.setTypeface(fontUtility.getBoldFont());
        fieldLabel6.setTypeface(fontUtility.getBoldFont());
        fieldLabel7.setTypeface(fontUtility.getBoldFont());
        fieldLabel8.setTypeface(fontUtility.getBoldFont());
        fieldLabel9.setTypeface(fontUtility.getBoldFont());
        fieldLabel10.setTypeface(fontUtility.getBoldFont());
        createdDateText.setTypeface(fontUtility.getDefaultFont());
        parentNameText.setTypeface(fontUtility.getDefaultFont());
        studentNameText.setTypeface(fontUtility.getDefaultFont());
        classText.setTypeface(fontUtility.getDefaultFont());
        sectionText.setTypeface(fontUtility.getDefaultFont());
        rollNumberText.setTypeface(fontUtility.getDefaultFont());
        phoneText.setTypeface(fontUtility.getDefaultFont());
        emailText.setTypeface(fontUtility.getDefaultFont());
        addressText.setTypeface(fontUtility.getDefaultFont());
        remarksText.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupViews() {
        titleView.setText(getString(R.string.admissionRequest));
        // The in-layout back button is hidden, so leaving relies on system back.
        backButton.setVisibility(View.GONE);
    }

    /*
    Handler for clicking on back button.
     */
    void goBack() {
        // Reached through AdmissionRequestBackClickListener; it simply ends the activity.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admission_request_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        // The launching intent must carry extras, since getExtras() returns null otherwise. A
        // missing key leaves requestId null.
        requestId = getIntent().getExtras().getString("AdmissionRequestId");

        loadingView = findViewById(R.id.spinKitLoader);
        // Hidden for good on this screen, because nothing is loaded in the background.
        loadingView.setVisibility(View.GONE);

        // Styling runs before bindRequest, so the first frame already shows themed labels.
        applyTypefaces();
        applyTextColors();

        // Set up the UI
        setupViews();

        // Only local broadcasts with action "networkChangeDetail1" reach the receiver. This
        // registration is paired with the unregister in onDestroy.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        // Binding happens once per creation; a resume does not re-read the database.
        bindRequest();

        Bundle bundle = new Bundle();
        bundle.putString("screenId", AdmissionRequestDetailActivity.class.getSimpleName());
        bundle.putString("webService", "null");
        analytics.logEvent("Admission_Request_Details", bundle);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super releases LocalBroadcastManager's reference to the receiver,
        // which in turn holds this activity.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The receiver only reacts to broadcasts, so the banner is re-synced here for the state at
        // resume, including the first display.
        if (networkStatus.isConnected()) {
            offlineMessage.setVisibility(View.GONE);
        } else {
            offlineMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

}
