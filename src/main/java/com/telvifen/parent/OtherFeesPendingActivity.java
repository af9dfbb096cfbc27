/*
 * Lists pending other fees and passes the checked ones to a summary screen. On each resume with a
 * fees fragment payment result of "No", loadData runs FetchPendingFeesTask, which posts the stored
 * ids to the pending fees service. Its onPostExecute parses the reply into pendingFees and calls
 * populateList. populateList resets the static selectedStates to one false per row and binds the
 * adapter, and submitSelectedFees later reads selectedStates against those same rows.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class OtherFeesPendingActivity extends ThemedActivity {

    SpinKitView loader;
    ImageView closeButton;
    TextView primaryTextOne;
    TextView primaryTextTwo;
    TextView noConnectionText;
    TextView titleText;
    AppCompatButton submitButton;
    RecyclerView feesList;
    LinearLayoutManager layoutManager;
    com.telvifen.parent.adapter.OtherFeesAdapter adapter;
    private FirebaseAnalytics analytics;
    String feesTermId = "";
    /**
     * Only "true", ignoring case, shows the submit button and row checkboxes.
     */
    String isEnabled = "false";
    String position = "";
    Bundle args;
    /**
     * False while a fetch runs so loadData starts no second one; reset when the task finishes and
     * on each resume.
     */
    Boolean canLoad = true;
    // Checked state of each pending fee row, by position
    public static ArrayList<Boolean> selectedStates=new ArrayList<>();

    OtherFeesPending pendingFees = new OtherFeesPending();
    /**
     * Set false in onStop; the fetch task then skips its view work.
     */
    Boolean isActive = true;



    void closeScreen() {
        finish();
    }

    public void populateList() {

        // Exceptions are printed and swallowed, so a failed bind leaves the previous list on
        // screen.
        try {
            if (pendingFees != null) {

                if(isEnabled.equalsIgnoreCase("true"))
                {
                    submitButton.setVisibility(View.VISIBLE);
                }else {submitButton.setVisibility(View.GONE);}

                // Every row starts unchecked, and the list length matches the row count that
                // submitSelectedFees requires; because the list is static, all instances of this
                // screen share it.
                selectedStates.clear();
                for(int i=0;i<pendingFees.getResultsList().size();i++)
                {
                    selectedStates.add(i,false);
                }

                // With no rows, no adapter is built and the recycler keeps its old one.
                if (pendingFees.getResultsList() != null && pendingFees.getResultsList().size() > 0) {
                    layoutManager = new LinearLayoutManager(this);
                    adapter = new com.telvifen.parent.adapter.OtherFeesAdapter(this, pendingFees.getResultsList());
                    feesList.setAdapter(adapter);
                    feesList.setLayoutManager(layoutManager);
                }

                if (isEnabled.equalsIgnoreCase("true")) {
                    adapter.setCheckboxVisible(true);
                } else {
                    adapter.setCheckboxVisible(false);
                }
            }

        } catch (Exception e) {e.printStackTrace();}
    }

    private void loadData() {
        // Needs a connection and no fetch in flight; canLoad is cleared before the task starts.
        if (networkStatus.isConnected() && canLoad) {
            canLoad = false;
            new FetchPendingFeesTask().execute();
        }
    }

    public void applyTypefaces() {
        primaryTextOne.setTypeface(fontUtility.getBoldFont());
        primaryTextTwo.setTypeface(fontUtility.getBoldFont());
        noConnectionText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
    }


    public void setTitleText() {

        titleText.setText("OTHER FEES DETAILS");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_fees);
        analytics = FirebaseAnalytics.getInstance(this);
        args = getIntent().getExtras();

        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        // Without extras the defaults stay, and the default isEnabled of "false" hides the submit
        // button.
        if (args != null) {
            feesTermId = args.getString("FeesTermId");
            position = args.getString("position");
            isEnabled = args.getString("IsEnable");
        }
        setTitleText();
        applyTypefaces();
        applyPrimaryColors();

    }

    private void applyPrimaryColors() {
        primaryTextOne.setTextColor(primaryColorValue);
        primaryTextTwo.setTextColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
    }

    private BroadcastReceiver receiver = new NetworkStatusReceiver(this);

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any payment result other than "No" closes the screen as soon as it resumes.
        if(FeesFragment.paymentResult.equalsIgnoreCase("No")) {
            isActive=true;
            // Resetting canLoad lets each resume start a fresh fetch when connected, even if an
            // earlier one is still running.
            canLoad=true;
            loadData();
            if (networkStatus.isConnected())
            {noConnectionText.setVisibility(View.GONE);
            }
            else {
                noConnectionText.setVisibility(View.VISIBLE);
            }
        }else{finish();}
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the selections makes submitSelectedFees pick nothing until populateList
        // rebuilds them.
        isActive = false;
        selectedStates.clear();
    }


    class FetchPendingFeesTask extends AsyncTask<String, String, String> {
        final OtherFeesPendingActivity outer = OtherFeesPendingActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle post = new Bundle();
            post.putString("screenId", OtherFeesPendingActivity.class.getSimpleName());
            post.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.pendingOtherFeesDetailUrl);
            analytics.logEvent("Pending_Fees_Details", post);

            // Parameters fill the template in order: board id, parent id, student id, the md5 of
            // the stored guid, and year id.
            return apiUtility.postData(ServiceConfig.pendingOtherFeesDetailUrl,
                    String.format(ServiceConfig.pendingOtherFeesDetailParams,
                            preferenceUtility.getBoardId(),preferenceUtility.getParentId(),preferenceUtility.getStudentId(),
                            apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));

        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }

        }

        @Override
        protected void onPostExecute(String rawResponse) {

            // An inactive screen ignores the reply, yet canLoad is still reset below.
            if (isActive) {
                try {
                    loader.setVisibility(View.GONE);
                    JSONObject response = new JSONObject(rawResponse);

                    // On success, each Result object must give FeesTypeId, FeesType and Amount; a
                    // missing key throws JSONException, which is printed and leaves pendingFees
                    // unchanged.
                    if (response.getBoolean("Success")) {
                        JSONArray itemArray = response.getJSONArray("Result");
                        ArrayList<OtherResult> resultsList = new ArrayList<>();

                        for (int i = 0; i < itemArray.length(); i++) {
                            JSONObject item = itemArray.getJSONObject(i);
                            OtherResult result = new OtherResult();
                                    result.setFeesTypeId(item.getString("FeesTypeId"));
                                    result.setFeesType(item.getString("FeesType"));
                                    result.setAmount(item.getString("Amount"));
                                    resultsList.add(result);
                        }

                        pendingFees.setResultsList(resultsList);
                        if (isActive) {populateList();}

                    } else if (response.getString("Message").equals("Logout")) {
                        // The Handler is made in onPostExecute, so the logout runnable runs on the
                        // main thread.
                        new Handler().postDelayed(new DashboardLogoutRunnable(this), 0);
                    }
                } catch (JSONException e) {e.printStackTrace();}
            }
            // Reached whether or not the screen is active and after any parsed reply or
            // JSONException, so such replies never block later fetches.
            canLoad=true;
        }

    }


    /**
     * Joins the checked rows' ids and names with commas and sums their amounts. Example: for rows
     * with ids 4, 7 and 9 and amounts "500", "120" and "250.5", checking rows 0 and 2 gives ids
     * "4,9" and paidAmount 750.5.
     */
    public void submitSelectedFees() {

        String ids = "";
        String feesName ="";
        double paidAmount=0;

        // Reads nothing unless selectedStates has exactly one entry per row.
        if (selectedStates.size() > 0 && pendingFees.getResultsList().size() > 0 && selectedStates.size() == pendingFees.getResultsList().size()) {
            for (int i = 0; i < pendingFees.getResultsList().size(); i++) {
                if (selectedStates.get(i)) {

                    com.telvifen.parent.common.AppLogger.logDebug("Fees_type",""+pendingFees.getResultsList().get(i).getFeesType());

                    // An empty ids string marks the first checked row, so no leading comma is
                    // added.
                    if(ids.equalsIgnoreCase(""))
                    { ids=  pendingFees.getResultsList().get(i).getFeesTypeId();
                        // A non-numeric Amount throws NumberFormatException, which is not caught
                        // here.
                        paidAmount=Double.parseDouble(pendingFees.getResultsList().get(i).getAmount());
                        feesName=pendingFees.getResultsList().get(i).getFeesType();

                    }
                    else
                    {
                        ids = ids + "," + pendingFees.getResultsList().get(i).getFeesTypeId();
                        paidAmount= paidAmount+Double.parseDouble(pendingFees.getResultsList().get(i).getAmount());
                        feesName=feesName+","+pendingFees.getResultsList().get(i).getFeesType();

                    }

                }
            }
        }
        // The summary opens only when some row is checked and the total is above zero.
        if(!ids.equalsIgnoreCase("") && paidAmount>0)
        {
            com.telvifen.parent.common.AppLogger.logDebug("FeesTermId",""+ids);
            com.telvifen.parent.common.AppLogger.logDebug("FeesPaidAmount",""+paidAmount);
            Intent summaryActivity = new Intent(this, OtherFeesSummaryActivity.class);
            // The amount is sent in Java's double string form, so 500 becomes "500.0".
            summaryActivity.putExtra("FeesTypeIds", ""+ids);
            summaryActivity.putExtra("FeesPaidAmount", ""+paidAmount);
            summaryActivity.putExtra("FeesTerm","" + feesName);

            startActivity(summaryActivity);

        }
    }



}
