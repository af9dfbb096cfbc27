/*
 * Shows the detail of one pending fees term: its label, due date, amounts by fee type and a pay
 * button. onCreate reads FeesTermId, position and IsEnable from the intent extras and styles the
 * views; onResume either finishes, when FeesFragment.paymentResult is not "No", or starts
 * FetchFeesTask through loadData. The task posts the term id and stored ids to the server, Gson
 * parses the Result into feesPending, and bindFeesData fills the views. isActive and loadPending
 * are shared with the task: the first stops UI updates after onStop, the second gates when a new
 * fetch may start.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvifen.parent.adapter.FeesTypeAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.parent.model.FeesPending;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PendingFeesDetailActivity extends ThemedActivity {

    TextView titleText;

    TextView amountText, dueDateText, headerText;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    AppCompatButton payButton;
    /**
     * Filled from the intent extras in onCreate and compared as strings when deciding whether the
     * pay button shows.
     */
    String feesTermId = "";
    String isEnable = "false", position = "";
    /**
     * loadData starts a fetch only while this is true; it is cleared when a fetch starts and set
     * again when the fetch finishes or onResume runs.
     */
    Boolean loadPending = true;
    FeesPending feesPending = new FeesPending();
    private FirebaseAnalytics analytics;
    FeesTypeAdapter feesAdapter;
    Bundle extras;
    /**
     * True from onResume until onStop; while it is false the task neither shows the loader nor
     * binds results.
     */
    Boolean isActive = true;
    ImageView headerImage;
    SpinKitView loader;

    private void applyTextColors() {
        amountText.setTextColor(primaryColorValue);
        dueDateText.setTextColor(primaryColorValue);
        payButton.setBackgroundColor(primaryColorValue);
    }

    private void loadData() {
        // Without a connection nothing is fetched and loadPending stays as it was.
        if (networkStatus.isConnected()) {
            if (loadPending) {
                loadPending = false;
                new FetchFeesTask().execute();
            }
        }
    }

    void closeScreen() {
        this.finish();
    }

    public void bindFeesData() {
        try {
            if (feesPending != null) {
                // The pay button shows only for an unpaid term with IsEnable "true" and position
                // "0", ignoring case. For example, IsPaid "False", IsEnable "TRUE" and position
                // "0" show it; position "1" hides it.
                if (feesPending.getIsPaid().equalsIgnoreCase("false") && isEnable.equalsIgnoreCase("true") && position.equalsIgnoreCase("0")) {
                    payButton.setVisibility(View.VISIBLE);
                } else {
                    payButton.setVisibility(View.GONE);
                }
                amountText.setText(feesPending.getFeesTerm());
                // The server's year-month-day due date is shown day first with a short US month
                // name; an empty or unparsable date leaves the text as it was.
                SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy",
                        Locale.US);
                if (feesPending.getDueDate() != null && !feesPending.getDueDate().isEmpty()) {
                    try {
                        String dateStr = feesPending.getDueDate();
                        Date date = in.parse(dateStr);
                        dueDateText.setText(getResources().getString(R.string.duedate) + " : " + formatter.format(date));

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                }

                // A new adapter and layout manager are set on each bind, and only when there is at
                // least one fee type.
                if (feesPending.getFeesTypeandAmount() != null && feesPending.getFeesTypeandAmount().size() > 0) {
                    layoutManager = new LinearLayoutManager(this);
                    feesAdapter = new FeesTypeAdapter(this, feesPending.getFeesTypeandAmount());
                    recyclerView.setAdapter(feesAdapter);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyTypefaces() {
        amountText.setTypeface(fontUtility.getBoldFont());
        dueDateText.setTypeface(fontUtility.getBoldFont());
        headerText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
        payButton.setTypeface(fontUtility.getBoldFont());
    }

    public void setTitleText() {
        titleText.setText(getString(R.string.pedningfeesdetail));
    }

    private BroadcastReceiver refreshReceiver = new NetworkChangeReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_fees_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        extras = getIntent().getExtras();
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        if (extras != null) {
            feesTermId = extras.getString("FeesTermId");
            position = extras.getString("position");
            isEnable = extras.getString("IsEnable");
        }
        setTitleText();
        applyTypefaces();
        applyTextColors();
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("networkChangeDetail"));
    }


    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // paymentResult is a static field of FeesFragment; any value other than "No" (case
        // ignored) closes this screen when it comes back to the front.
        if (FeesFragment.paymentResult.equalsIgnoreCase("No")) {
            isActive = true;
            // Forcing loadPending true makes every resume fetch again, even if an earlier fetch
            // has not reset it.
            loadPending = true;
            loadData();
            if (networkStatus.isConnected()) {
                headerText.setVisibility(View.GONE);
            } else {
                headerText.setVisibility(View.VISIBLE);
            }


        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    /**
     * Fetches the pending fees detail of the selected fees term from the server.
     */
    class FetchFeesTask extends AsyncTask<String, String, String> {
        final PendingFeesDetailActivity owner = PendingFeesDetailActivity.this;
        @Override
        protected String doInBackground(String... params) {
            // Logs an analytics event naming this screen and the service URL before the request is
            // sent.
            Bundle params1 = new Bundle();
            params1.putString("screenId", PendingFeesDetailActivity.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.pendingFeesDetailUrl);
            analytics.logEvent("Pending_Fees_Details", params1);
            // The argument order must match the placeholders in pendingFeesDetailParams: school,
            // parent, student, term, encoded guid, year.
            String param = String.format(ServiceConfig.pendingFeesDetailParams, preferenceUtility.getBoardId()
                    , preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(), feesTermId,
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId());
            // Runs on the background thread; the returned string is passed to onPostExecute on the
            // main thread.
            return apiUtility.postData(ServiceConfig.pendingFeesDetailUrl, param);
        }


        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPostExecute(String response) {
            // The loader is hidden and the response parsed only while the activity is active. A
            // reply whose Success is false and whose Message is "Logout" posts
            // SessionLogoutRunnable2, built with this task rather than the activity, to run next
            // on the main thread.
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject metaDataObject = new JSONObject(response);
                    if (metaDataObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        feesPending = gson.fromJson(metaDataObject.getString("Result"), FeesPending.class);
                        Log.e("feesPending", "" + (feesPending != null && feesPending.getFeesTypeandAmount() != null ? feesPending.getFeesTypeandAmount().size() : 0));

                        if (isActive) {
                            bindFeesData();
                        }
                    } else {
                        if (metaDataObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SessionLogoutRunnable2(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response only prints the error, and the views keep their
                    // previous data.
                    e.printStackTrace();
                }
            }
            // Reset even when the activity is inactive or parsing failed, so a later loadData can
            // fetch again.
            loadPending = true;

        }

    }

    public void showPaymentComingSoon() {
        Toast.makeText(context, "payment option coming soon", Toast.LENGTH_SHORT).show();
    }
}
