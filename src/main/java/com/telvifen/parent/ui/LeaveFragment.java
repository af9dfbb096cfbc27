/*
 * Shows the student's leave applications from the local database in a sticky-header list and keeps
 * them in step with the server. loadLeaves chooses between two background tasks: LoadLeavesTask
 * requests a page by stored page index and saves it with flag "1", while RefreshLeavesTask
 * requests changes since the stored sync time and saves them with flag "0". Each task saves into
 * databaseHelper and then calls bindLeaves, which reloads the shared list from the database and
 * tags each entry with an age bucket. The loading flag keeps one request in flight at a time, and
 * visible stops finished tasks from touching the UI after onStop.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.NewLeaveActivity_;
import com.telvifen.parent.adapter.LeaveAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Leave;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class LeaveFragment extends BaseFragment2 {

    View rootView;
    StickyListHeadersListView listView;
    TextView headerView;

    Button leaveButton;
    TextView emptyView;
    LinearLayout progressLayout;
    SwipeRefreshLayout refreshLayout;
    LeaveAdapter adapter;
    /**
     * The adapter holds this same list, so bindLeaves refills it in place instead of replacing it.
     */
    List<Leave> leaves = new ArrayList<>();
    /**
     * True when no request is pending: it is cleared just before a task starts and set back in
     * every onPostExecute, whatever the response.
     */
    Boolean loading = true;
    /**
     * Set in onResume and cleared in onStop; finished tasks skip UI work while it is false.
     */
    Boolean visible = true;
    TextView pageTitle;
    private FirebaseAnalytics analytics;

    /**
     * Does nothing offline or while a request is pending. With leaves already listed it refreshes;
     * with an empty list it loads a page if the Leave page is recorded in preferences, and
     * refreshes otherwise.
     */
    final void loadLeaves() {
        if (networkStatus.isConnected()) {
            if (loading) {
                if (leaves.size() > 0) {
                    loading = false;
                    new RefreshLeavesTask().execute();
                } else {
                    if (preferenceUtility.isPageRecorded("Leave")) {
                        loading = false;
                        new LoadLeavesTask().execute();
                    } else {
                        loading = false;
                        new RefreshLeavesTask().execute();
                    }
                }
            }
        }
    }

    class LoadLeavesTask extends AsyncTask<String, String, String> {
        final LeaveFragment leaveFragment = LeaveFragment.this;
        @Override
        protected String doInBackground(String... uri) {

            Bundle params = new Bundle();
            params.putString("screenId", LeaveFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.leavesSyncUrl);
            analytics.logEvent("Leave_Application_List", params);

            // The request carries board, parent, student, the current Leave page index, the md5 of
            // the stored guid and the year id, in the order the leavesDownParams format expects.
            return apiUtility.postData(ServiceConfig.leavesSyncUrl, String.format(ServiceConfig.leavesDownParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getPageIndex("Leave"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (visible) {
                progressLayout.setVisibility(View.GONE);
                try {

                    JSONObject jObject = new JSONObject(response);
                    // Gson builds an ArrayList for a Collection type, which the cast relies on.
                    // The page index is advanced only after a successful save, so the next load
                    // asks for the following page.
                    if (jObject.getBoolean("Success")) {
                        // PARSE TIME AND SAVE
                        Gson converter = new Gson();
                        Type tt = new TypeToken<Collection<Leave>>() {
                        }.getType();
                        ArrayList<Leave> menuJson = (ArrayList<Leave>) converter.fromJson(jObject.getString("Result"), tt);
                        databaseHelper.saveLeaves(menuJson, jObject.getString("SyncDateTime"), "1");
                        preferenceUtility.incrementPageIndex("Leave");
                        if (visible) {
                            bindLeaves();
                        }
                        loading = true;
                    } else {

                        // A "Logout" message posts the logout runnable to the current thread's
                        // queue with no delay; "Not Found" resets the Leave page record.
                        if (jObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable10(this), 0);
                        } else if (jObject.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("Leave");
                        } else if (jObject.getString("Message").equals("Access Denied")) {

                        }
                        loading = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reset even when the fragment is no longer visible, so a later loadLeaves can start
            // again.
            loading = true;
        }
    }

    class RefreshLeavesTask extends AsyncTask<String, String, String> {
        final LeaveFragment owner = LeaveFragment.this;
        @Override
        protected String doInBackground(String... uri) {

            Bundle params = new Bundle();
            params.putString("screenId", LeaveFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.leavesUrl);
            analytics.logEvent("Leave_Application_List", params);

            // Unlike the paged request, this one sends the last sync time stored for Leave instead
            // of a page index.
            return apiUtility.postData(ServiceConfig.leavesUrl, String.format(ServiceConfig.leavesUpParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("Leave"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                }
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (visible) {
                try {

                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getBoolean("Success")) {
                        // PARSE TIME AND SAVE
                        Gson converter = new Gson();
                        Type tt = new TypeToken<Collection<Leave>>() {
                        }.getType();
                        ArrayList<Leave> menuJson = (ArrayList<Leave>) converter.fromJson(jObject.getString("Result"), tt);
                        // Saved with flag "0" and without touching the page index.
                        databaseHelper.saveLeaves(menuJson, jObject.getString("SyncDateTime"), "0");
                        if (visible) {
                            bindLeaves();
                        }
                    } else {
                        if (jObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable(this), 0);
                        } else if (jObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The spinner is stopped even when the fragment is not visible, so it is not left
            // running.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }

            loading = true;
        }
    }

    /**
     * Reloads from the database and tags each leave by days since it was added: 0 gives "1", 1
     * gives "2", 2 to 7 gives "3", more than 7 gives "4", and a negative value (a future date)
     * gives "0". For example, an entry added ten days ago gets "4".
     */
    private void bindLeaves() {
        leaves.clear();
        leaves.addAll(databaseHelper.getLeaves());

        if (leaves.size() > 0) {
            emptyView.setVisibility(View.GONE);
            for (int i = 0; i < leaves.size(); i++) {
                long days = LeaveFragment.daysSince(leaves.get(i).getAddedOn());
                if (days == 0) {
                    leaves.get(i).setDay("1");
                } else if (days == 1) {
                    leaves.get(i).setDay("2");
                } else if (days > 1 && days <= 7) {
                    leaves.get(i).setDay("3");
                } else if (days > 7 && days <= 30) {
                    leaves.get(i).setDay("4");
                } else if (days > 30) {
                    leaves.get(i).setDay("4");
                } else {
                    leaves.get(i).setDay("0");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void applyButtonColor() {
        leaveButton.setBackgroundColor(primaryColor);
    }

    private void applyFonts() {
        emptyView.setTypeface(fontUtility.getBoldFont());
        headerView.setTypeface(fontUtility.getBoldFont());
        pageTitle.setTypeface(fontUtility.getDefaultFont());
        leaveButton.setTypeface(fontUtility.getDefaultFont());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_leave_application, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    /**
     * Must run after the views are bound. The adapter wraps the shared leaves list, and item
     * clicks, scrolling and pull-to-refresh are handed to listener classes holding this fragment.
     */
    private void setupList() {
        pageTitle.setText(getString(R.string.leaveApplication));

        progressLayout.setVisibility(View.GONE);

        adapter = new LeaveAdapter(getActivity(), leaves, translucentColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new LeaveItemClickListener(this));

        listView.setOnScrollListener(new ScrollLoadListener2(this));
        refreshLayout.setOnRefreshListener(new AdminRefreshListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }


    /**
     * Shows what the database already holds at once, then posts RefreshRunnable6 to run one second
     * later.
     */
    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        bindLeaves();

        new Handler().postDelayed(new RefreshRunnable6(this), 1000);
    }


    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    void openNewLeave() {
        Intent leaveIntent = new Intent(context, NewLeaveActivity_.class);
        startActivity(leaveIntent);
    }

    /**
     * Reads the page title and loader from the hosting activity, so the fragment must be attached.
     * Fonts, button color and the list are set up before DispatchRunnable is posted to run after
     * one second.
     */
    void initViews() {
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);

        applyFonts();

        applyButtonColor();

        setupList();

        new Handler().postDelayed(new DispatchRunnable(this), 1000);
    }

    /**
     * Returns whole days from the given yyyy-MM-dd date to today, or 0 if parsing fails, which
     * bindLeaves then tags as "1".
     */
    public static long daysSince(String date) {
        long days = 0;


        try {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Only the leading yyyy-MM-dd part is parsed; any trailing text such as a time is
            // ignored.
            Date dt1 = sdf.parse(date);
            Calendar c1 = toCalendar(dt1);

            // Formatting today and parsing it back drops the time of day, so both calendars sit at
            // local midnight.
            Calendar c2 = toCalendar(sdf.parse(sdf.format(Calendar.getInstance().getTime())));

            long milis1 = c1.getTimeInMillis();
            // Rounding rather than truncating keeps a daylight-saving day whole: a 23-hour gap is
            // 82,800,000 ms, or 0.96 days, which rounds to 1. Three full days, 259,200,000 ms,
            // gives 3.
            long milis2 = c2.getTimeInMillis();

// calculate difference in milliseconds
            long diff = milis2 - milis1;

// calculate difference in days
            days = Math.round(diff / (double) (24 * 60 * 60 * 1000));
        } catch (Exception e) {
        }

        return days;
    }

}
