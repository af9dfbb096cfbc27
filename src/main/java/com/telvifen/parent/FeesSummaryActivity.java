/*
 * Shows the fees summary for one term: onCreate reads the term id, paid amount and term name from
 * the launching intent, binds the views and, when the network is up, starts FeesSummaryTask. On a
 * background thread that task posts the term id together with the board, parent, student and year
 * ids and a hashed GUID taken from preferences. Back on the main thread it parses the JSON with
 * Gson into feesSummary and hands it to showFeesSummary, which fills the term title and the
 * recycler. The visible flag, cleared in onStop and set again in onResume, gates every UI update
 * the task makes.
 */
package com.telvifen.parent;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.adapter.FeesSummaryAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.FeesSummary;
import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONException;
import org.json.JSONObject;

public class FeesSummaryActivity extends ThemedActivity {

    SpinKitView loader;
    ImageView backButton;
    TextView titleText;
    TextView noConnectionText;
    TextView termTitleText;
    RecyclerView feesRecycler;
    AppCompatButton payNowButton;
    FeesSummaryAdapter feesAdapter;
    LinearLayoutManager layoutManager;
    private FirebaseAnalytics analytics;
    Bundle extras;
    String feesTermId = "";
    String feesPaidAmount = "";
    String feesTerm = "";
    FeesSummary feesSummary = new FeesSummary();
    /**
     * Set false in onStop and true in onResume; the task checks it before showing the loader and
     * before applying a response, so a reply that arrives while the screen is stopped is discarded
     * rather than applied later.
     */
    Boolean visible = true;

    public void applyTypefaces() {
        termTitleText.setTypeface(fontUtility.getBoldFont());
        noConnectionText.setTypeface(fontUtility.getDefaultFont());

        titleText.setTypeface(fontUtility.getBoldFont());
        payNowButton.setTypeface(fontUtility.getBoldFont());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fees_summary);
        analytics = FirebaseAnalytics.getInstance(this);

        extras = getIntent().getExtras();

        feesTermId = extras.getString("FeesTermId");
        feesPaidAmount = extras.getString("FeesPaidAmount");
        feesTerm = extras.getString("FeesTerm");


        backButton = findViewById(R.id.imageViewBack);
        titleText = findViewById(R.id.textViewTitle);
        noConnectionText = findViewById(R.id.textViewNoConnection);
        termTitleText = findViewById(R.id.textViewTermTitle);
        feesRecycler = findViewById(R.id.recyclerFees);
        payNowButton = findViewById(R.id.buttonViewpaynow);
        payNowButton.setBackgroundColor(primaryColorValue);
        titleText.setText(getString(R.string.feessummary));
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();

        // The summary is requested only here; if there is no connection at creation, onResume only
        // shows the no-connection text and no new request is started.
        if (networkStatus.isConnected()) {
            FeesSummaryTask feesSummaryTask = new FeesSummaryTask();
            feesSummaryTask.execute();
        }
        backButton.setOnClickListener(new CloseClickListener(this));
        payNowButton.setOnClickListener(new PaymentClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A paymentResult of "No", compared without regard to case, keeps the screen open; any
        // other value finishes the activity.
        if (FeesFragment.paymentResult.equalsIgnoreCase("No")) {
            visible = true;
            if (networkStatus.isConnected()) {
                noConnectionText.setVisibility(View.GONE);
            } else {
                noConnectionText.setVisibility(View.VISIBLE);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    public void showFeesSummary() {

        try {
            // The pay button and term title are set whenever a summary exists; the recycler gets a
            // new adapter only when Result holds at least one row, so an empty or null list leaves
            // whatever the recycler showed before.
            if (feesSummary != null) {
                payNowButton.setVisibility(View.VISIBLE);
                termTitleText.setText("" + feesSummary.FeesTerms);
                if (feesSummary.Result != null && feesSummary.Result.size() > 0) {
                    layoutManager = new LinearLayoutManager(FeesSummaryActivity.this);
                    feesAdapter = new FeesSummaryAdapter(FeesSummaryActivity.this, feesSummary.Result);
                    feesRecycler.setAdapter(feesAdapter);
                    feesRecycler.setLayoutManager(layoutManager);
                }
            }
        } catch (Exception e) {

        }
    }

    class FeesSummaryTask extends AsyncTask<String, String, String> {
        final FeesSummaryActivity owner = FeesSummaryActivity.this;

        private FeesSummaryTask() {
        }

        @Override
        protected String doInBackground(String... args) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", FeesSummaryActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.feesSummaryService);
            analytics.logEvent("Fees_Summary", bundle);
            // The format arguments fill ServiceConfig.feesSummaryParams in this order: board,
            // parent, student, term id, the MD5 of the stored GUID, then year; the order must
            // match the placeholders in that template.
            String str = apiUtility.postData(ServiceConfig.feesSummaryService, String.format(ServiceConfig.feesSummaryParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), feesTermId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

            return str;
        }

        @Override
        protected void onPreExecute() {
            if (visible)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String str) {

            // The loader is hidden even when the screen is not visible, so it is not left spinning
            // when the user comes back.
            loader.setVisibility(View.GONE);
            if (visible) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(str);

                    // A missing or non-boolean Success key throws JSONException, which is caught
                    // below and only printed, leaving the screen as it was.
                    if (jsonObject.getBoolean("Success")) {
                        com.google.gson.Gson parser = new com.google.gson.Gson();
                        feesSummary = parser.fromJson(jsonObject.toString(), FeesSummary.class);

                        if (visible)
                            showFeesSummary();
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // Posting with zero delay runs the logout runnable on the main thread
                        // after this callback returns, not inside it.
                        Handler handler = new Handler();
                        handler.postDelayed(new FeesSummaryLogoutRunnable(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
