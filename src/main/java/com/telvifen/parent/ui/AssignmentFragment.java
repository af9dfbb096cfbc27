/*
 * Lists assignments in a sticky-header list, tags each with an age bucket, and keeps the local
 * copy in step with the server. fetchAssignments picks either a paged FullSyncTask or a
 * RefreshTask keyed on the stored sync time. Each task posts its request in the background, saves
 * the decoded list through databaseHelper, and then reloads the shown list from that store through
 * updateDueLabels. The canLoad flag allows one request at a time, and isResumed, set in onResume
 * and cleared in onStop, decides whether a finished task touches the views.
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

import com.telvifen.parent.adapter.AssignmentAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Assignment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AssignmentFragment extends BaseFragment2 {

    View rootView;
    TextView pageTitle, noDataText, titleText;
    List<Assignment> assignments = new ArrayList<>();
    AssignmentAdapter adapter;
    LinearLayout loadingLayout;
    StickyListHeadersListView listView;
    /**
     * canLoad is true when no sync task is running: fetchAssignments clears it before starting a
     * task and each task's onPostExecute sets it back. isResumed is true from onResume until
     * onStop.
     */
    Boolean canLoad = true, isResumed = true;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set in onCreateView; both tasks log through it, so neither may start before the view is
     * created.
     */
    private FirebaseAnalytics analytics;

    /**
     * Reloads the list from databaseHelper's stored copy rather than from a network result, so it
     * shows whatever the last save wrote. It fills the same list instance the adapter was built
     * on; replacing the list would detach it from the adapter.
     */
    private void updateDueLabels() {
        assignments.clear();
        assignments.addAll(databaseHelper.getAssignments());
        if (assignments.size() > 0) {
            noDataText.setVisibility(View.GONE);
            // Bucket by age: today, yesterday, within a week, within a month, older
            for (int i = 0; i < assignments.size(); i++) {
                // Worked cases: added today gives bucket 0, yesterday 1, five days ago 2, thirty
                // days ago 3, thirty-one days ago 4. A future date gives a negative count, which
                // also falls to 4, and an unparseable date counts as today.
                long dayCount = daysSince(assignments.get(i).getAddedOn());
                if (dayCount == 0) {
                    assignments.get(i).setDay("0");
                } else if (dayCount == 1) {
                    assignments.get(i).setDay("1");
                } else if (dayCount > 1 && dayCount <= 7) {
                    assignments.get(i).setDay("2");
                } else if (dayCount > 7 && dayCount <= 30) {
                    assignments.get(i).setDay("3");
                } else {
                    assignments.get(i).setDay("4");
                }
            }
        } else {
            noDataText.setVisibility(View.VISIBLE);
        }
        // Notified on every reload, including an empty one, so the list view matches the list.
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns whole days from startDateStr to today in the default time zone: positive for past
     * dates, negative for future ones, and 0 whenever anything in the block throws.
     */
    public static long daysSince(String startDateStr) {
        long dayCount = 0, diff;
        try {
            // Only the leading yyyy-MM-dd part has to match, because parse(String) ignores
            // trailing text such as a time of day.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar startDate = toCalendar(format.parse(startDateStr));
            Date currentDate = Calendar.getInstance().getTime();
            // Round-trips today through the same format to drop the time of day. Both ends are
            // then at midnight, and the division is rounded so a daylight-saving hour does not
            // change the whole-day count.
            currentDate = format.parse(format.format(currentDate));
            Calendar endDate = toCalendar(currentDate);
            // For a start three days back, diff is 3 × 86,400,000 = 259,200,000 ms and dayCount is
            // 3; across a daylight-saving change it is 71 or 73 hours, which still rounds to 3.
            diff = endDate.getTimeInMillis() - startDate.getTimeInMillis();
            dayCount = Math.round(diff / (double) (24 * 60 * 60 * 1000));
        } catch (Exception e) {

        }

        return dayCount;
    }


    /**
     * Uses a Calendar in the default zone and locale; a null date fails inside setTime, and
     * daysSince catches that failure.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_assignment, container,
                false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before the reload, so a task that finishes after this point updates the views. The
        // reload shows whatever a task saved while the fragment was stopped, and it needs adapter
        // and noDataText already set.
        isResumed = true;

        updateDueLabels();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared at onStop, not onPause, so a paused but still visible fragment keeps applying
        // task results.
        isResumed = false;

    }

    /**
     * Does nothing when offline or while a task is running. A non-empty list gets an incremental
     * RefreshTask. An empty one gets a paged FullSyncTask when the Assignment page is recorded,
     * and a RefreshTask otherwise.
     */
    final void fetchAssignments() {
        if (networkStatus.isConnected() && canLoad) {
            if (assignments.size() > 0) {
                canLoad = false;
                new RefreshTask().execute();
            } else {
                if (preferenceUtility.isPageRecorded("Assignment")) {
                    canLoad = false;
                    new FullSyncTask().execute();
                } else {
                    canLoad = false;
                    new RefreshTask().execute();
                }
            }
        }
    }

    void initViews() {
        pageTitle = (TextView) getActivity().findViewById(
                R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader))
                .setVisibility(View.GONE);
        // Typefaces come first and need noDataText, titleText and pageTitle set; setupViews then
        // needs loadingLayout, listView and swipeRefresh.
        applyTypefaces();
        setupViews();

        // new Handler() binds to this thread's looper, so ReloadRunnable2 runs on that thread
        // about one second later.
        Handler handler = new Handler();
        handler.postDelayed(new ReloadRunnable2(this), 1000);

    }

    private void applyTypefaces() {
        noDataText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
        pageTitle.setTypeface(fontUtility.getBoldFont());
    }

    private void setupViews() {
        pageTitle.setText(getString(R.string.assignment));
        loadingLayout.setVisibility(View.GONE);
        adapter = new AssignmentAdapter(getActivity(), assignments, translucentColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AssignmentItemClickListener(this));
        listView.setOnScrollListener(new HomeworkScrollListener(this));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));
    }

    /**
     * Downloads one page of assignments chosen by the stored Assignment page index, and on success
     * advances that index so the next full sync asks for the following page.
     */
    class FullSyncTask extends AsyncTask<String, String, String> {
        final AssignmentFragment fragment = AssignmentFragment.this;

        @Override
        protected void onPreExecute() {
            if (isResumed)
                loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AssignmentFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.assignmentsSyncUrl);

            analytics.logEvent("Assignment_List", bundle);

            // Arguments fill assignmentsDownParams in the order of its placeholders, ending with
            // an MD5 of the stored GUID and the year id.
            String result = apiUtility.postData(
                    ServiceConfig.assignmentsSyncUrl,
                    String.format(ServiceConfig.assignmentsDownParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            preferenceUtility.getPageIndex("Assignment"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Results arriving while paused are dropped, but the loader is still hidden and canLoad
            // still reset on that path and on the JSONException path.
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
            if (isResumed) {

                try {
                    JSONObject finalResult = new JSONObject(result);
                    final Boolean success = finalResult.getBoolean("Success");

                    if (success) {
                        com.google.gson.Gson converter = new com.google.gson.Gson();
                        // Gson needs a TypeToken subclass to keep the Assignment element type at
                        // runtime; a plain class literal would lose it.
                        Type listType = new AssignmentListToken(this).getType();
                        ArrayList<Assignment> assignmentArrayList = (ArrayList<Assignment>) converter.fromJson(
                                finalResult.getString("Result"), listType);

                        // Saved with flag "1" and the server's SyncDateTime, where RefreshTask
                        // passes "0". The view is then reloaded from the store, not from this
                        // list.
                        databaseHelper.saveAssignments(assignmentArrayList, finalResult
                                .getString("SyncDateTime"), "1");
                        preferenceUtility.incrementPageIndex("Assignment");

                        if (isResumed)
                            updateDueLabels();

                        canLoad = true;
                    } else {
                        // Logout posts LogoutRunnable5 with zero delay, so it runs after this
                        // callback returns. Not Found clears the Assignment page record that
                        // fetchAssignments checks before a full sync. Access Denied and other
                        // messages only reset canLoad.
                        if (finalResult.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new LogoutRunnable5(this), 0);
                        } else if (finalResult.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("Assignment");
                        } else if (finalResult.getString("Message").equals("Access Denied")) {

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
     * Fetches assignments using the SyncDateTime stored for Assignment, shows progress on the
     * swipe spinner, and leaves the page index unchanged.
     */
    class RefreshTask extends AsyncTask<String, String, String> {
        final AssignmentFragment fragment = AssignmentFragment.this;

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                if (swipeRefresh != null)
                    swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AssignmentFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.assignmentsUrl);

            analytics.logEvent("Assignment_List", bundle);

            // Unlike FullSyncTask, this sends the stored sync time where a page index would go,
            // using assignmentsUrl and assignmentsUpParams.
            String result = apiUtility.postData(
                    ServiceConfig.assignmentsUrl,
                    String.format(ServiceConfig.assignmentsUpParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            databaseHelper.getSyncDateTime("Assignment"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (isResumed) {
                try {
                    JSONObject finalResult = new JSONObject(result);
                    final Boolean success = finalResult.getBoolean("Success");

                    if (success) {
                        com.google.gson.Gson converter = new com.google.gson.Gson();
                        Type listType = new AssignmentListTypeToken(this).getType();
                        ArrayList<Assignment> assignmentArrayList = (ArrayList<Assignment>) converter.fromJson(
                                finalResult.getString("Result"), listType);

                        databaseHelper.saveAssignments(assignmentArrayList, finalResult
                                .getString("SyncDateTime"), "0");
                        if (isResumed)
                            updateDueLabels();
                    } else {

                        // Logout goes through LogoutRunnable7 after this callback returns; there
                        // is no Not Found branch, so the page record is left as it is.
                        if (finalResult.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new LogoutRunnable7(this), 0);
                        } else if (finalResult.getString("Message").equals(
                                "Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner is stopped and canLoad reset even when paused or when parsing fails.
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);

            canLoad = true;
        }

    }
}
