/*
 * Shows the student's homework list, stored in the local database and updated from the server.
 * loadHomework picks one of two background tasks: HomeworkRefreshTask posts the last sync time,
 * and HomeworkSyncTask posts a stored page index and advances it on success. Both parse the Result
 * array with Gson and pass it to databaseHelper.saveHomeworks. updateHomeworkAges then reloads the
 * shared homeworks list from the database and tags each item with an age bucket for the adapter.
 * canLoad keeps loadHomework from starting a second task while one runs. isVisible, set by
 * onResume and onStop, decides whether a finished task may touch the views.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.HomeworkAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Homework;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HomeworkFragment extends BaseFragment2 {
    TextView pageTitle;

    StickyListHeadersListView homeworkList;

    SwipeRefreshLayout swipeRefresh;

    LinearLayout loadingLayout;

    TextView emptyText;

    TextView subtitleText;

    View rootView;
    HomeworkAdapter adapter;


    /**
     * The same list instance is given to the adapter in setupList and refilled in place by
     * updateHomeworkAges, so it is never reassigned.
     */
    List<Homework> homeworks = new ArrayList<>();
    /**
     * Cleared just before a task starts and set back to true in each task's onPostExecute, on
     * every path, including a JSON error.
     */
    Boolean canLoad = true;
    private FirebaseAnalytics analytics;

    /**
     * Incremental update that sends the time of the last Homework sync rather than a page index.
     */
    class HomeworkRefreshTask extends AsyncTask<String, String, String> {
        final HomeworkFragment owner = HomeworkFragment.this;

        @Override
        protected String doInBackground(String... strings) {
            // Logs the event from the background thread, so analytics must already be set in
            // onCreateView before any task runs.
            Bundle params = new Bundle();
            params.putString("screenId", HomeworkFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.homeworksUrl);
            analytics.logEvent("Homework_List", params);

            // The arguments fill homeworksUpParams in order, so their order has to match its
            // placeholders.
            return apiUtility.postData(ServiceConfig.homeworksUrl,
                    String.format(ServiceConfig.homeworksUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            databaseHelper.getSyncDateTime("Homework"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // A result that arrives after onStop is dropped, but the spinner and canLoad below are
            // still reset so a later load can run.
            if (isVisible) {
                try {
                    JSONObject data = new JSONObject(s);
                    if (data.getBoolean("Success")) {
                        com.google.gson.Gson converter = new com.google.gson.Gson();
                        // Gson needs the full generic list type, which the helper's getType
                        // supplies, to build Homework objects instead of plain maps.
                        Type dataType = new HomeworkLoadCallback(this).getType();
                        ArrayList<Homework> homeworkList = (ArrayList<Homework>) converter.fromJson(data.getString("Result"), dataType);
                        // Refresh passes "0" as the last argument and the paging sync passes "1".
                        databaseHelper.saveHomeworks(homeworkList, data.getString("SyncDateTime"), "0");
                        if (isVisible) {
                            updateHomeworkAges();
                        }
                    } else {
                        if (data.getString("Message").equals("Logout")) {
                            // Posting with zero delay runs the logout on the main looper after
                            // this callback has returned.
                            new Handler().postDelayed(new LogoutRunnable9(this), 0);
                        } else if (data.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            canLoad = true;
        }
    }

    /**
     * Paged download that sends the stored page index for Homework instead of a sync time.
     */
    class HomeworkSyncTask extends AsyncTask<String, String, String> {
        final HomeworkFragment owner = HomeworkFragment.this;

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", HomeworkFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.homeworksSyncUrl);
            analytics.logEvent("Homework_List", params);

            return apiUtility.postData(ServiceConfig.homeworksSyncUrl,
                    String.format(ServiceConfig.homeworksDownParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            preferenceUtility.getPageIndex("Homework"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before the visibility check, so the loader never stays on screen after a late
            // result.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (isVisible) {
                try {
                    JSONObject data = new JSONObject(s);
                    if (data.getBoolean("Success")) {
                        com.google.gson.Gson converter = new com.google.gson.Gson();
                        Type dataType = new HomeworkListTypeToken(this).getType();
                        ArrayList<Homework> homeworkList = (ArrayList<Homework>) converter.fromJson(data.getString("Result"), dataType);
                        databaseHelper.saveHomeworks(homeworkList, data.getString("SyncDateTime"), "1");
                        // Moving the page index on only after a successful save means a failed
                        // page is asked for again next time.
                        preferenceUtility.incrementPageIndex("Homework");
                        if (isVisible) {
                            updateHomeworkAges();
                        }
                        canLoad = true;
                    } else {
                        if (data.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new ForcedLogoutRunnable2(this), 0);
                        } else if (data.getString("Message").equals("Not Found")) {
                            // Resets the stored page record for Homework when the server has no
                            // such page.
                            preferenceUtility.resetPageRecord("Homework");
                        } else if (data.getString("Message").equals("Access Denied")) {

                        }
                        canLoad = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canLoad = true;
        }
    }

    /**
     * Does nothing offline or while a task is running. A non-empty list always refreshes. An empty
     * list runs the paged sync if a Homework page is recorded and a refresh if not. canLoad is
     * cleared on the main thread before execute, so a second call returns early.
     */
    final void loadHomework() {
        if (networkStatus.isConnected()) {
            if (canLoad) {
                if (homeworks.size() > 0) {
                    canLoad = false;
                    new HomeworkRefreshTask().execute();
                } else {
                    if (preferenceUtility.isPageRecorded("Homework")) {
                        canLoad = false;
                        new HomeworkSyncTask().execute();
                    } else {
                        canLoad = false;
                        new HomeworkRefreshTask().execute();
                    }
                }
            }
        }
    }

    /**
     * Read by the tasks before they touch any view, because their results can arrive after the
     * fragment has stopped.
     */
    Boolean isVisible = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homework, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from the database on each resume, so data saved while stopped is
        // shown. It needs setupList to have created the adapter first.
        updateHomeworkAges();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    // Whole days from the given yyyy-MM-dd date up to today
    public static long daysSince(String dateText) {
        // Any failure, such as a null or badly formatted date, is caught and gives 0, so that item
        // falls in the same bucket as today.
        try {
            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            java.util.Calendar homeworkDay = toCalendar(ft.parse(dateText));
            // Formatting today and parsing it back drops the time of day, so both calendars sit at
            // local midnight.
            java.util.Calendar today = toCalendar(ft.parse(ft.format(java.util.Calendar.getInstance().getTime())));
            // Dividing by one day in milliseconds and rounding absorbs a 23 or 25 hour day. A date
            // three days ago gives 259,200,000 / 86,400,000 = 3, and a future date gives a
            // negative count.
            return Math.round((today.getTimeInMillis() - homeworkDay.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
        } catch (Exception e) {
            return 0;
        }
    }

    public static java.util.Calendar toCalendar(Date date) {
        // Uses the default time zone, the same one the SimpleDateFormat above parses in.
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Buckets: 0 days gives "0", 1 gives "1", 2 to 7 give "2", 8 to 30 give "3". Anything else,
     * including negative counts, gives "4". For example, 10 days falls in "3".
     */
    private void updateHomeworkAges() {
        homeworks.clear();
        homeworks.addAll(databaseHelper.getHomeworks());
        if (homeworks.size() > 0) {
            emptyText.setVisibility(View.GONE);
            for (int i = 0; i < homeworks.size(); i++) {
                long days = daysSince(homeworks.get(i).getHomeworkDate());
                if (days == 0) {
                    homeworks.get(i).setDay("0");
                } else if (days == 1) {
                    homeworks.get(i).setDay("1");
                } else if (days > 1 && days <= 7) {
                    homeworks.get(i).setDay("2");
                } else if (days > 7 && days <= 30) {
                    homeworks.get(i).setDay("3");
                } else {
                    homeworks.get(i).setDay("4");
                }
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        // Called on both paths, so the adapter also redraws when the list has just been emptied.
        adapter.notifyDataSetChanged();
    }

    private void applyTypefaces() {
        emptyText.setTypeface(fontUtility.getBoldFont());
        subtitleText.setTypeface(fontUtility.getDefaultFont());
        pageTitle.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupList() {
        pageTitle.setText(getString(R.string.homework));
        loadingLayout.setVisibility(View.GONE);
        // translucentColor comes from the base fragment and is handed to the adapter unchanged.
        adapter = new HomeworkAdapter(getActivity(), homeworks, translucentColor);
        homeworkList.setAdapter(adapter);
        homeworkList.setOnItemClickListener(new HomeworkItemClickListener(this));
        homeworkList.setOnScrollListener(new HomeworkScrollListener2(this));
        swipeRefresh.setOnRefreshListener(new HomeworkRefreshListener(this));
    }

    void initViews() {
        // pageTitle and the loader are looked up in the activity's layout, not in rootView.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setupList();
        // The check runs one second after setup, on the main looper.
        new Handler().postDelayed(new DelayedCheckRunnable(this), 1000);
    }
}
