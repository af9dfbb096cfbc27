/*
 * Shows one syllabus entry keyed by the "NotificationDetailId" extra. It renders the locally
 * stored copy first, then a second after creation posts a ReloadDataRunnable. loadData starts a
 * SyllabusFetchTask, which posts to the syllabus-details service, saves the parsed Syllabus and
 * renders it again. loadPending keeps at most one fetch in flight. The visible flag stops the
 * loader, re-render, logout and toast once the screen is stopped. SyllabusNetworkReceiver drives
 * the offline banner from "networkChangeDetail" broadcasts.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Syllabus;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class SyllabusDetailActivity extends ThemedActivity {

    SpinKitView loadingView;

    TextView titleView;

    ImageView iconStart;

    ImageView iconEnd;

    /**
     * Package-visible so SyllabusNetworkReceiver can show or hide it.
     */
    TextView offlineMessage;

    TextView dateLabel;

    TextView statusLabel;

    RecyclerView list;

    TextView headingText;

    TextView subheadingText;

    private FirebaseAnalytics analytics;

    String notificationId = "";
    /**
     * Key for both the database lookup and the service request.
     */
    String detailId = "";

    /**
     * Overwritten on each populate with the database copy, so it always mirrors the last saved
     * syllabus.
     */
    Syllabus syllabus = new Syllabus();

    /**
     * Rebuilt on every populate, so the list follows the current syllabus object.
     */
    com.telvifen.parent.adapter.AttachmentAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * True while no fetch is running. loadData clears it before starting a task, and onPostExecute
     * sets it back.
     */
    Boolean loadPending = true;
    /**
     * True from onResume until onStop; the fetch task checks it before touching the UI.
     */
    Boolean visible = true;

    /*
    Receiver that listens for network connection changes.
     */
    private BroadcastReceiver networkReceiver = new SyllabusNetworkReceiver(this);

    /**
     * The read mark and the text views are updated only when the stored syllabus has a non-empty
     * id. The attachment list is rebuilt either way.
     */
    private void populate() {
        syllabus = databaseHelper.getSyllabus(detailId);
        if (syllabus.getSyllabusId().equals("")) {
        } else {
            databaseHelper.markSyllabusRead(detailId);
            headingText.setText(syllabus.getSubjectName());
            subheadingText.setText(syllabus.getSyllabus());
        }

        layoutManager = new LinearLayoutManager(this);
        // The loader view goes to the adapter along with the attachment names and paths of the
        // current syllabus.
        adapter = new com.telvifen.parent.adapter.AttachmentAdapter(this, syllabus.getAttachment(), syllabus.getAttachmentPath(), this.loadingView);
        list.setAdapter(adapter);
        list.setLayoutManager(layoutManager);

        // Guards against a null or empty attachment list before notifying the new adapter.
        if (syllabus.getAttachment() == null || syllabus.getAttachment().size() <= 0) {
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Labels use the bold font; heading, subheading and the offline banner use the default font.
     */
    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        dateLabel.setTypeface(fontUtility.getBoldFont());
        statusLabel.setTypeface(fontUtility.getBoldFont());
        headingText.setTypeface(fontUtility.getDefaultFont());
        subheadingText.setTypeface(fontUtility.getDefaultFont());
        offlineMessage.setTypeface(fontUtility.getDefaultFont());
    }

    private void applyTitleText() {
        titleView.setText(getString(R.string.syllabus));
    }

    /*
    Loads data only if a previous load call is not pending and if the network is already connected.
     */
    final void loadData() {
        // Both conditions must hold. Offline, nothing happens and loadPending stays true, so a
        // later call can still fetch; while a fetch runs, further calls are ignored.
        if (networkStatus.isConnected() && loadPending) {
            // Cleared before execute, so a second call on the main thread cannot start a parallel
            // task.
            loadPending = false;
            new SyllabusFetchTask().execute();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        // The launching intent must carry extras, since getExtras() returns null otherwise.
        notificationId = getIntent().getExtras().getString("NotificationId");
        detailId = getIntent().getExtras().getString("NotificationDetailId");

        loadingView = findViewById(R.id.spinKitLoader);
        // Hidden until a fetch starts and the screen is visible.
        loadingView.setVisibility(View.GONE);

        iconEnd.setVisibility(View.GONE);

        applyTitleText();

        applyTypefaces();
        applyTextColors();

        // Register network receiver
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // Renders cached data at once, before any network result.
        populate();

        // The Handler is created on the main thread, so the runnable runs there one second (1000
        // ms) after creation.
        new Handler().postDelayed(new ReloadDataRunnable(this), 1000);
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super releases LocalBroadcastManager's hold on the receiver and,
        // through it, on this activity.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Re-syncs the banner at resume, because the receiver only reacts to later broadcasts.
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

    /**
     * Only the two labels take the theme's primaryColorValue.
     */
    private void applyTextColors() {
        dateLabel.setTextColor(primaryColorValue);
        statusLabel.setTextColor(primaryColorValue);
    }

    void goBack() {
        // Reached through SyllabusBackClickListener; it ends the activity.
        finish();
    }

    void onRetry() {
    }


    /**
     * AsyncTask that runs the request on a worker thread and handles the reply on the main thread
     * in onPostExecute.
     */
    class SyllabusFetchTask extends AsyncTask<String, String, String> {

        // Enclosing activity, reachable from the logout runnable
        final SyllabusDetailActivity outer = SyllabusDetailActivity.this;

        SyllabusFetchTask() {
        }

        /**
         * The analytics event is logged from the worker thread before the call. Parameters fill
         * syllabusDetailsParams in order: board, parent, student, detailId, an MD5 of the session
         * GUID, and year.
         */
        protected String doInBackground(String... urls) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", SyllabusDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.syllabusDetailsUrl);
            analytics.logEvent("Syllabus_Details", bundle);

            return apiUtility.postData(ServiceConfig.syllabusDetailsUrl,
                    String.format(ServiceConfig.syllabusDetailsParams,
                            SyllabusDetailActivity.this.preferenceUtility.getBoardId(),
                            SyllabusDetailActivity.this.preferenceUtility.getParentId(),
                            SyllabusDetailActivity.this.preferenceUtility.getStudentId(),
                            detailId,
                            SyllabusDetailActivity.this.apiUtility.md5(SyllabusDetailActivity.this.preferenceUtility.getGuid()),
                            SyllabusDetailActivity.this.preferenceUtility.getYearId()));
        }

        protected void onPreExecute() {
            // When the screen is not visible, the fetch still runs but no loader is shown.
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        protected void onPostExecute(String result) {
            // The loader is hidden whatever the outcome.
            loadingView.setVisibility(View.GONE);
            try {
                JSONObject response = new JSONObject(result);

                if (response.getBoolean("Success")) {
                    // Result holds the syllabus as a JSON string, so Gson parses it separately
                    // from the outer object.
                    Syllabus syllabus2 = (new com.google.gson.Gson()).fromJson(response.getString("Result"), Syllabus.class);

                    // Saved even when the screen is stopped; populate then reads this copy back
                    // from the database.
                    databaseHelper.saveSyllabus(syllabus2);
                    if (visible) {
                        populate();
                    }
                } else {
                    // Logout happens only for the exact message "Logout" while visible. A zero
                    // delay queues it after this callback returns.
                    if (visible && response.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable9(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (visible) Toast.makeText(SyllabusDetailActivity.this, "Unable to load syllabus details. Please try again.", Toast.LENGTH_SHORT).show();
            }
            // Restored after both a success and a JSON failure, so the next loadData call can
            // fetch again.
            loadPending = true;
        }

    }
}
