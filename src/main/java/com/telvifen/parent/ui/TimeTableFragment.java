/*
 * Draws a cached timetable first, then keeps it current through a background fetch. init runs the
 * setup steps in order and ends with showTimeTable, which parses the cached JSON into seven
 * equal-length day lists for TimeTableAdapter. FetchTimeTableTask posts the request off the main
 * thread and, on success, stores the response before calling showTimeTable again, so the screen is
 * drawn from the cache, never from the raw response. The visible flag, flipped by onResume and
 * onStop, gates the UI updates, and startFetch uses idle so one fetch runs at a time.
 */
package com.telvifen.parent.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.TimeTableAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.TimeTable;
import com.telvifen.parent.model.TimeTableResult;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a weekly timetable with one column per day, Monday to Sunday. It first draws from the JSON
 * cached by databaseHelper, then refreshes that cache from the timetable service.
 */
public class TimeTableFragment extends BaseFragment2 {

    TextView tuesdayNameView;
    TextView wednesdayNameView;
    TextView thursdayNameView;
    TextView fridayNameView;
    TextView saturdayNameView;
    TextView sundayNameView;
    LinearLayout pNoLayout;
    LinearLayout mondayLayout;
    LinearLayout tuesdayLayout;
    LinearLayout wednesdayLayout;
    LinearLayout thursdayLayout;
    LinearLayout fridayLayout;
    LinearLayout saturdayLayout;
    LinearLayout sundayLayout;
    LinearLayout mondayDivider;
    LinearLayout tuesdayDivider;
    LinearLayout wednesdayDivider;
    LinearLayout thursdayDivider;
    LinearLayout fridayDivider;
    LinearLayout saturdayDivider;
    LinearLayout sundayDivider;
    /**
     * Rebuilt on each showTimeTable call that finds data; it receives the seven day lists and the
     * shared row count.
     */
    TimeTableAdapter adapter;
    // Layout Manager Reference
    LinearLayoutManager layoutManager;
    TextView titleView;
    /**
     * Last timetable parsed from the cache; replaced on each showTimeTable call that finds data.
     */
    private TimeTable timeTable;
    /**
     * True when no fetch is in flight; startFetch clears it and onPostExecute sets it back
     * whatever the outcome.
     */
    Boolean idle = true;
    /**
     * True between onResume and onStop; showTimeTable and the task callbacks check it first, so a
     * response arriving while the fragment is stopped is neither drawn nor saved.
     */
    Boolean visible = true;
    /**
     * Created in onCreateView and used by the fetch task to log each request, so a fetch needs
     * onCreateView to have run first.
     */
    private FirebaseAnalytics analytics;
    SwipeRefreshLayout swipeRefresh;
    LinearLayout bottomRefreshLayout;
    TextView pleaseWaitView;
    SpinKitView loader;
    TextView noDataView;
    RecyclerView recyclerView;
    View rootView;
    LinearLayout mainLayout;
    TextView pnoView;
    TextView mondayNameView;

    public TimeTableFragment() {

    }

    /**
     * translucentColor comes from the base class; the background is applied to the bound main
     * layout, so this needs the views bound.
     */
    private void setMainBackground() {
        mainLayout.setBackgroundColor(translucentColor);
    }

    /**
     * Reads databaseHelper's cached JSON rather than a network result, so it can draw offline and
     * is called both from init and after each successful save. An empty cache hides the main
     * layout and shows the no-data text; any exception while parsing or binding is printed and
     * swallowed, keeping whatever visibility changes were already made.
     */
    private void showTimeTable() {

        try {

            if (visible) {

                if (noDataView != null)
                    noDataView.setVisibility(View.GONE);

                Gson converter = new Gson();
                String resultString = databaseHelper.getTimeTable();
                if (!resultString.equalsIgnoreCase("") && visible) {

                    mainLayout.setVisibility(View.VISIBLE);

                    timeTable = converter.fromJson
                            (resultString, TimeTable.class);

                    // Entry counts in Monday-to-Sunday order; the largest becomes the row count
                    // for every shown day.
                    int[] arraySizes = {
                            timeTable.ResultMonday.size(),
                            timeTable.ResultTuesday.size(),
                            timeTable.ResultWednesday.size(),
                            timeTable.ResultThursday.size(),
                            timeTable.ResultFriday.size(),
                            timeTable.ResultSaturday.size(),
                            timeTable.ResultSunday.size()};

                    // Each day with entries is padded to max rows so the adapter can read all
                    // seven lists by the same row index. Example: sizes {6,6,6,6,6,4,0} give max
                    // 6, so Saturday gets 4 real rows plus 2 dash rows, and Sunday stays empty
                    // with its column hidden.
                    int max = findMax(arraySizes);
                    ArrayList<TimeTableResult> mondayList = new ArrayList<>();

                    // A day with no entries hides its column and divider and passes an empty list
                    // to the adapter.
                    if (timeTable.ResultMonday.size() > 0) {
                        mondayDivider.setVisibility(View.VISIBLE);
                        mondayLayout.setVisibility(View.VISIBLE);

                        // Period number shown for the next entry; it starts at 1 and advances only
                        // after an entry whose subject is neither Break nor ZERO PERIOD, case
                        // ignored. Example: Maths, Break, English are numbered 1, 2, 2, so a break
                        // carries the number of the period after it.
                        int index = 1;

                        for (int i = 0; i < max; i++) {

                            if (timeTable.ResultMonday.size() > i) {

                                mondayList.add(new TimeTableResult(timeTable.ResultMonday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultMonday.get(i).TimeSlot,
                                        timeTable.ResultMonday.get(i).Subject,
                                        timeTable.ResultMonday.get(i).Teacher));
                                if (!timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultMonday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }
                            } else {
                                // Filler row for slots past this day's last entry, with a dash in
                                // every column.
                                mondayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        mondayDivider.setVisibility(View.GONE);
                        mondayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> tuesdayList = new ArrayList<>();

                    // Same build as Monday: numbered periods, Break and ZERO PERIOD left out of
                    // the count, padded to max.
                    if (timeTable.ResultTuesday.size() > 0) {
                        tuesdayDivider.setVisibility(View.VISIBLE);
                        tuesdayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {
                            if (timeTable.ResultTuesday.size() > i) {

                                tuesdayList.add(new TimeTableResult(timeTable.ResultTuesday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultTuesday.get(i).TimeSlot,
                                        timeTable.ResultTuesday.get(i).Subject,
                                        timeTable.ResultTuesday.get(i).Teacher));
                                if (!timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultTuesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }
                            } else {
                                tuesdayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }

                        }
                    } else {
                        tuesdayDivider.setVisibility(View.GONE);
                        tuesdayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> wednesdayList = new ArrayList<>();

                    // Same rules as Monday for Wednesday.
                    if (timeTable.ResultWednesday.size() > 0) {
                        wednesdayDivider.setVisibility(View.VISIBLE);
                        wednesdayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {

                            if (timeTable.ResultWednesday.size() > i) {
                                wednesdayList.add(new TimeTableResult(timeTable.ResultWednesday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultWednesday.get(i).TimeSlot,
                                        timeTable.ResultWednesday.get(i).Subject,
                                        timeTable.ResultWednesday.get(i).Teacher));

                                if (!timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultWednesday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }

                            } else {
                                wednesdayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        wednesdayDivider.setVisibility(View.GONE);
                        wednesdayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> thursdayList = new ArrayList<>();

                    // Same rules as Monday for Thursday.
                    if (timeTable.ResultThursday.size() > 0) {
                        thursdayDivider.setVisibility(View.VISIBLE);
                        thursdayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {

                            if (timeTable.ResultThursday.size() > i) {

                                thursdayList.add(new TimeTableResult(timeTable.ResultThursday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultThursday.get(i).TimeSlot,
                                        timeTable.ResultThursday.get(i).Subject,
                                        timeTable.ResultThursday.get(i).Teacher));

                                if (!timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultThursday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }

                            } else {
                                thursdayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        thursdayDivider.setVisibility(View.GONE);
                        thursdayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> fridayList = new ArrayList<>();

                    // Same rules as Monday for Friday.
                    if (timeTable.ResultFriday.size() > 0) {
                        fridayDivider.setVisibility(View.VISIBLE);
                        fridayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {
                            if (timeTable.ResultFriday.size() > i) {

                                fridayList.add(new TimeTableResult(timeTable.ResultFriday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultFriday.get(i).TimeSlot,
                                        timeTable.ResultFriday.get(i).Subject,
                                        timeTable.ResultFriday.get(i).Teacher));

                                if (!timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultFriday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }

                            } else {
                                fridayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        fridayDivider.setVisibility(View.GONE);
                        fridayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> saturdayList = new ArrayList<>();

                    // Same rules as Monday for Saturday.
                    if (timeTable.ResultSaturday.size() > 0) {
                        saturdayDivider.setVisibility(View.VISIBLE);
                        saturdayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {
                            if (timeTable.ResultSaturday.size() > i) {

                                saturdayList.add(new TimeTableResult(timeTable.ResultSaturday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultSaturday.get(i).TimeSlot,
                                        timeTable.ResultSaturday.get(i).Subject,
                                        timeTable.ResultSaturday.get(i).Teacher));

                                if (!timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultSaturday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }

                            } else {
                                saturdayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        saturdayDivider.setVisibility(View.GONE);
                        saturdayLayout.setVisibility(View.GONE);
                    }

                    ArrayList<TimeTableResult> sundayList = new ArrayList<>();

                    // Same rules as Monday for Sunday; a school week with no Sunday entries hides
                    // this last column.
                    if (timeTable.ResultSunday.size() > 0) {
                        sundayDivider.setVisibility(View.VISIBLE);
                        sundayLayout.setVisibility(View.VISIBLE);

                        int index = 1;

                        for (int i = 0; i < max; i++) {

                            if (timeTable.ResultSunday.size() > i) {
                                sundayList.add(new TimeTableResult(timeTable.ResultSunday.get(i).Day,
                                        "" + index,
                                        timeTable.ResultSunday.get(i).TimeSlot,
                                        timeTable.ResultSunday.get(i).Subject,
                                        timeTable.ResultSunday.get(i).Teacher));

                                if (!timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("Break") && !timeTable.ResultSunday.get(i).Subject.equalsIgnoreCase("ZERO PERIOD")) {
                                    index++;
                                }
                            } else {
                                sundayList.add(new TimeTableResult("-", "-", "-", "-", "-"));
                            }
                        }
                    } else {
                        sundayDivider.setVisibility(View.GONE);
                        sundayLayout.setVisibility(View.GONE);
                    }
                    // The adapter gets max as its row count; here each non-empty list holds
                    // exactly max entries and each hidden day's list is empty.
                    if (visible) {
                        adapter = new TimeTableAdapter(getActivity(), mondayList,
                                tuesdayList,
                                wednesdayList,
                                thursdayList,
                                fridayList,
                                saturdayList,
                                sundayList, max,primaryColor);

                        recyclerView.setAdapter(adapter);
                    }
                } else {
                    // Reached when the cache holds an empty string; the no-data text is shown and
                    // the timetable body hidden.
                    if (visible) {
                        mainLayout.setVisibility(View.GONE);
                    }
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON or a day list absent from the JSON (Gson leaves
            // it null), is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Status texts get the default font; the period header and the seven day headers get the bold
     * font.
     */
    private void applyTypefaces() {

        noDataView.setTypeface(fontUtility.getDefaultFont());
        pleaseWaitView.setTypeface(fontUtility.getDefaultFont());
        pnoView.setTypeface(fontUtility.getBoldFont());
        mondayNameView.setTypeface(fontUtility.getBoldFont());
        tuesdayNameView.setTypeface(fontUtility.getBoldFont());
        wednesdayNameView.setTypeface(fontUtility.getBoldFont());
        thursdayNameView.setTypeface(fontUtility.getBoldFont());
        fridayNameView.setTypeface(fontUtility.getBoldFont());
        saturdayNameView.setTypeface(fontUtility.getBoldFont());
        sundayNameView.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Runs before showTimeTable in init, so the list already has its layout manager when the
     * adapter is set. Pull-to-refresh is handed to ReportRefreshListener with this fragment.
     */
    private void setupRecyclerView() {

        bottomRefreshLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // Tells the list its own bounds don't change with adapter content, so adapter updates
        // don't force a full relayout.
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(new DefaultItemAnimator());

        swipeRefresh.setOnRefreshListener(new ReportRefreshListener(this));
    }

    /**
     * Only inflates; the view fields stay null here and are bound later by the subclass's
     * onViewChanged, which then calls init.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_time_table, container, false);

        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables UI updates each time the fragment returns to the foreground.
        visible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, results that arrive are dropped instead of drawn.
        visible = false;
    }

    /**
     * Starts a fetch only when visible, connected and no fetch is in flight; idle is cleared
     * before execute, so a second call before onPostExecute does nothing.
     */
    final void startFetch() {
        if (visible && networkStatus.isConnected() && idle) {
            idle = false;
            if (visible)
                new FetchTimeTableTask().execute();
        }
    }

    /**
     * Returns the largest entry, or Integer.MIN_VALUE for an empty array; showTimeTable always
     * passes seven non-negative sizes, so its result there is at least 0.
     */
    public int findMax(int[] input) {
        int max = Integer.MIN_VALUE;
        for (int i = 0; i < input.length; i++) {
            if (input[i] > max)
                max = input[i];
        }
        return max;
    }

    /**
     * Runs after the views are bound. The title and loader come from the host activity's layout,
     * not this fragment's. Fonts and background need the bound views, the list is set up before
     * showTimeTable draws the cache, and DelayedRefreshRunnable is then posted on this thread's
     * looper for one second later.
     */
    void init() {

        titleView = (TextView)
                getActivity().findViewById(R.id.textViewPageTitle);

        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        setMainBackground();
        setupRecyclerView();
        showTimeTable();
        new Handler().postDelayed(new DelayedRefreshRunnable(this), 1000);
    }

    /**
     * One timetable request: loader shown before, POST in the background, then save and redraw on
     * the main thread.
     */
    class FetchTimeTableTask extends AsyncTask<String, String, String> {
        /**
         * Enclosing fragment, so helpers given this task, such as SessionExpiredRunnable, can
         * reach it.
         */
        final TimeTableFragment owner = TimeTableFragment.this;

        /**
         * Runs off the main thread: logs a TimeTable analytics event naming this screen and the
         * full service URL, then returns the raw response of apiUtility.postData for onPostExecute
         * to parse.
         */
        @Override
        protected String doInBackground(String... parametrs) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", TimeTableFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.timeTableUrl);
            analytics.logEvent("TimeTable", bundle);

            // The argument order must match the placeholders in ServiceConfig.timeTableParams. The
            // guid goes through apiUtility.md5 before being formatted in.
            return apiUtility.postData(ServiceConfig.timeTableUrl,
                    String.format(ServiceConfig.timeTableParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            databaseHelper.getSyncDateTime("TimeTable"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only while visible; onPostExecute hides it on every path.
            if (visible)
                loader.setVisibility(View.VISIBLE);
        }

        /**
         * Runs on the main thread. Nothing is parsed or saved unless visible; otherwise the
         * response is dropped and only the cleanup below runs.
         */
        @Override
        protected void onPostExecute(String result) {

            try {
                if (visible) {

                    if (swipeRefresh != null)
                        swipeRefresh.setRefreshing(false);
                    loader.setVisibility(View.GONE);

                    // A null or non-JSON result throws here and falls to the catch blocks below.
                    JSONObject root = new JSONObject(result);
                    Boolean success = root.getBoolean("Success");

                    if (success) {

                        // The whole response is stored with its SyncDateTime before showTimeTable
                        // runs, because showTimeTable draws only from the cache.
                        databaseHelper.saveTimeTable(result,
                                root.getString("SyncDateTime"));

                        if (visible)
                            showTimeTable();

                    } else {

                        // A Logout message posts SessionExpiredRunnable with no delay, so it runs
                        // after this callback has returned, cleanup included.
                        if (root.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SessionExpiredRunnable(this), 0);
                        } else if (root.
                                getString("Message").
                                equals("Access Denied")) {
                            // nothing is shown for a denied request
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleanup sits outside the try so it runs on every path, including parse failures and
            // responses dropped while hidden; the null checks cover views released before the task
            // finished.
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            if (loader != null)
                loader.setVisibility(View.GONE);
            // Re-enables startFetch for the next request.
            idle = true;
        }
    }
}
