/*
 * Shows a summary of other pending fees for the fee type ids passed by the launching screen.
 * onCreate reads the intent extras, binds views and, when online, starts FeesSummaryTask, which
 * logs an analytics event, posts the request in the background and parses the JSON reply into
 * pendingFees before showFees fills the list. The active flag is set in onResume and cleared in
 * onStop so task callbacks skip view updates while the screen is stopped. onResume closes the
 * screen whenever FeesFragment.paymentResult is not "No" in any letter case.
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

import com.telvifen.parent.adapter.FeeDetailAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.ui.FeesFragment;
import com.telvifen.parent.model.OtherFeesPending;
import com.telvifen.parent.model.OtherResult;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherFeesSummaryActivity extends ThemedActivity {
    FeeDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    ImageView backButton;
    TextView termTitleText;
    TextView noConnectionText;
    TextView titleText;
    RecyclerView feesList;
    AppCompatButton payNowButton;
    SpinKitView loader;
    Bundle intentExtras;
    /**
     * These defaults are overwritten in onCreate; a missing extra key makes the field null.
     */
    String feesTypeIds = "";
    String feesPaidAmount = "";
    String feesTerm = "";
    private FirebaseAnalytics analytics;

    /**
     * Created empty so the task can fill it in place before showFees reads it.
     */
    OtherFeesPending pendingFees = new OtherFeesPending();

    /**
     * Starts true so a task launched from onCreate may update views before the first onResume.
     */
    Boolean active = true;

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

        // The launching intent must carry extras; getExtras returns null otherwise and the next
        // line would throw.
        intentExtras = getIntent().getExtras();
        feesTypeIds = intentExtras.getString("FeesTypeIds");
        feesPaidAmount = intentExtras.getString("FeesPaidAmount");
        feesTerm = intentExtras.getString("FeesTerm");
        backButton = (ImageView)findViewById(R.id.imageViewBack);
        titleText = (TextView)findViewById(R.id.textViewTitle);
        noConnectionText = (TextView)findViewById(R.id.textViewNoConnection);
        termTitleText = (TextView)findViewById(R.id.textViewTermTitle);
        feesList = (RecyclerView)findViewById(R.id.recyclerFees);
        payNowButton = (AppCompatButton)findViewById(R.id.buttonViewpaynow);
        titleText.setText(getString(R.string.feessummary));
        loader = (SpinKitView)findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();

        // Offline, no request is sent; onResume then shows the no-connection text.
        if (networkStatus.isConnected()) {
            FeesSummaryTask getPendingFees = new FeesSummaryTask();
            getPendingFees.execute();
        }

        backButton.setOnClickListener(new OtherFeesBackClickListener(this));

        payNowButton.setOnClickListener(new PaymentClickListener2(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Close this screen once a payment has been made
        if (FeesFragment.paymentResult.equalsIgnoreCase("No")) {
            // Set again so a reply that arrives after returning to the screen is shown.
            active = true;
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
        // A reply arriving after this only hides the loader; parsing and display are skipped.
        active = false;
    }

    /**
     * Shows the pay button and fee type text, and attaches an adapter only when the result list
     * has entries; any exception is swallowed, leaving the views as far as they were updated.
     */
    public void showFees() {
        try {
            if (pendingFees != null) {
                payNowButton.setVisibility(View.VISIBLE);
                // Appending an empty string makes the value text, so a null fee type shows as
                // "null".
                termTitleText.setText(pendingFees.getFeesTypes() + "");
                if (pendingFees.getResultsList() != null && pendingFees.getResultsList().size() > 0) {
                    layoutManager = new LinearLayoutManager(this);
                    adapter = new FeeDetailAdapter(this, pendingFees.getResultsList());
                    feesList.setAdapter(adapter);
                    feesList.setLayoutManager(layoutManager);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * doInBackground runs off the main thread; onPreExecute and onPostExecute run on it, so only
     * they touch views.
     */
    class FeesSummaryTask extends AsyncTask<String, String, String> {
        final OtherFeesSummaryActivity owner = OtherFeesSummaryActivity.this;

        private FeesSummaryTask() {
        }

        @Override
        protected String doInBackground(String... arg0) {

            Bundle params = new Bundle();
            params.putString("screenId", OtherFeesSummaryActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.otherFeesSummaryUrl);
            analytics.logEvent("Fees_Summary", params);
            // Template arguments in order: board id, parent id, student id, the fee type ids from
            // the intent, an MD5 of the stored guid, and year id.
            String result = apiUtility.postData(ServiceConfig.otherFeesSummaryUrl,
                    String.format(ServiceConfig.otherFeesSummaryParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), feesTypeIds,
                            apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
            return result;
        }

        @Override
        protected void onPreExecute() {
            if (active) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden before the active check, so the spinner is cleared even when the rest is
            // skipped.
            loader.setVisibility(View.GONE);
            if (active) {
                try {
                    // A reply that is not valid JSON, or lacks an expected key, throws
                    // JSONException, which is only logged.
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        pendingFees.setFeesTypes(jsonObject.getString("FeesTypes"));
                        pendingFees.setTotalAmount(jsonObject.getString("TotalAmount"));
                        JSONArray resultArray = jsonObject.getJSONArray("Result");
                        ArrayList<OtherResult> feesResults = new ArrayList<OtherResult>();
                        // A missing key in any entry throws before setResultsList, so none of the
                        // entries is kept; for example, two complete entries yield a two-row list.
                        for (int i = 0; i < resultArray.length(); i++) {
                            JSONObject resultObject = resultArray.getJSONObject(i);
                            OtherResult feesResult = new OtherResult();
                            feesResult.setFeesTypeId(resultObject.getString("FeesTypeId"));
                            feesResult.setFeesType(resultObject.getString("FeesType"));
                            feesResult.setAmount(resultObject.getString("Amount"));
                            feesResults.add(feesResult);
                        }

                        pendingFees.setResultsList(feesResults);
                        if (active) {
                            showFees();
                        }
                    } else {
                        // Of the failure replies, only the message "Logout" leads anywhere; others
                        // leave the screen as is.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            // A zero delay still queues the redirect on the main thread, so it
                            // runs after onPostExecute returns.
                            handler.postDelayed(new OtherFeesLogoutRedirect(this), 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
