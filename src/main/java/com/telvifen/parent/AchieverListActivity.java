/*
 * Shows the achievers stored for one achievement id, taken from the AchievementId extra. onCreate
 * binds whatever the local database already holds, then schedules a network load one second later.
 * FetchAchieversTask posts to the achievers service, saves the returned Result through
 * databaseHelper and rebinds the list. firstLoad keeps loadData from starting a second fetch while
 * one is pending. visible follows onResume and onStop so the spinner, reply handling and rebinding
 * happen only while the screen is shown, and a Logout reply sends the user to the login screen.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.adapter.AchieverAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Achiever;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AchieverListActivity extends ThemedActivity {

    StickyListHeadersListView achieversList;
    SpinKitView loadingView;
    TextView emptyText, offlineText, titleText;
    ImageView backImage, hintIcon;
    /**
     * Read from the AchievementId extra in onCreate and used both as the database key and as a
     * request parameter.
     */
    String achievementId = "";
    /**
     * Cleared by loadData before it starts a fetch and set back to true in onPostExecute, so
     * repeated loadData calls during a pending request do nothing; reloadData does not check it.
     */
    Boolean firstLoad = true;
    ArrayList<Achiever> achievers = new ArrayList<>();
    /**
     * True between onResume and onStop; the fetch task checks it before showing the spinner,
     * handling the reply and rebinding.
     */
    Boolean visible = true;
    private FirebaseAnalytics analytics;

    /**
     * Listens for the local broadcast networkChangeDetail1 from onCreate until onDestroy.
     */
    private BroadcastReceiver networkReceiver = new ListNetworkReceiver3(this);

    private void applyFonts() {
        titleText.setTypeface(fontUtility.getDefaultFont());
        emptyText.setTypeface(fontUtility.getBoldFont());
        offlineText.setTypeface(fontUtility.getBoldFont());
    }

    private void setupHeader() {

        titleText.setText(getString(R.string.achievers));
        hintIcon.setVisibility(View.GONE);

    }

    /**
     * Needs both a connection and no pending fetch; when offline nothing is queued, so the list
     * keeps showing cached rows.
     */
    final void loadData() {
        if (networkStatus.isConnected() && firstLoad) {
            firstLoad = false;
            new FetchAchieversTask().execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achiever);

        //Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // The launching intent must carry extras; getString returns null when the AchievementId
        // key is absent.
        achievementId = getIntent().getExtras().getString("AchievementId");

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);
        // All Fonts setup goes here!!
        applyFonts();

        setupHeader();

        // Must stay paired with the unregister in onDestroy, because a receiver left registered
        // keeps a reference to this activity.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail1"));

        // Cached rows are shown first so the screen has content before any network reply.
        bindAchievers();

        Handler handler = new Handler();
        // Posts ListLoadDataRunnable on the main thread 1000 ms after creation, after the cached
        // list is on screen.
        handler.postDelayed(new ListLoadDataRunnable(this), 1000);

    }

    @Override
    protected void onDestroy() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The offline banner is recomputed from the current connection state on every resume.
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Reads the achievers for achievementId from the database; a null result and an empty list
     * both show the empty text, otherwise a new AchieverAdapter replaces the list's adapter.
     */
    private void bindAchievers() {

        achievers = databaseHelper.getAchievers(achievementId);
        if (achievers != null) {
            if (achievers.size() > 0) {
                emptyText.setVisibility(View.GONE);
                AchieverAdapter adapter = new AchieverAdapter(this, achievers);
                achieversList.setAdapter(adapter);
            } else {
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike loadData it skips the firstLoad guard, so it can start a second fetch while one is
     * still running.
     */
    void reloadData() {
        if (networkStatus.isConnected()) {
            new FetchAchieversTask().execute();
        }
    }

    void closeScreen() {
        finish();
    }

    //inner class to call web server to fetch Achievers
    class FetchAchieversTask extends AsyncTask<String, String, String> {

        // enclosing screen, used by the runnables this task posts
        final AchieverListActivity activity = AchieverListActivity.this;

        /**
         * Logs an analytics event with the screen name and full service URL, then posts the board,
         * parent, student, achievement and year ids together with the MD5 of the stored guid.
         */
        @Override
        protected String doInBackground(String... params) {

            Bundle postParam = new Bundle();
            postParam.putString("screenId", AchieverListActivity.class.getSimpleName());
            postParam.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.achieversUrl);
            analytics.logEvent("Achievers_List_Screen", postParam);

            // Returns the raw reply string with the guid encrypted in the request; parsing
            // happens on the UI thread in onPostExecute.
            return apiUtility.postData(ServiceConfig.achieversUrl,
                    String.format(ServiceConfig.achieversParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), achievementId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // The spinner appears only if the screen is in the foreground when the task starts.
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * A reply that is not valid JSON, or lacks Success or Message, throws JSONException, which
         * is printed and otherwise ignored; the spinner is hidden and firstLoad reset in every
         * case because those lines sit outside both the visible check and the try.
         */
        @Override
        protected void onPostExecute(String response) {
            //process the post-execution result
            if (visible) {

                try {
                    JSONObject message = new JSONObject(response);
                    if (message.getBoolean("Success")) {

                        // Stores the Result string for this achievement so the following
                        // bindAchievers reads the fresh list.
                        databaseHelper.saveAchievers(achievementId,
                                message.getString("Result"));
                        if (visible) {
                            bindAchievers();
                        }

                    } else {

                        //check for logout
                        if (message.getString("Message").equals("Logout")) {

                            Handler handler = new Handler();
                            // Posted with zero delay so the logout and redirect run after
                            // onPostExecute has returned.
                            handler.postDelayed(new LogoutRedirectRunnable(this), 0);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loadingView.setVisibility(View.GONE);

            // Reset even after a failed or ignored reply, so the next loadData can try again.
            firstLoad = true;

        }
    }
}
