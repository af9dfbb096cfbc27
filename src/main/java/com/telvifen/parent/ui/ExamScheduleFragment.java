/*
 * Shows exam schedules in a sticky-header list, read from the local database and synced with a web
 * service in the background. initViews sets up the list, fills it from the database, then posts a
 * DelayedRefreshRunnable2 one second later. fetchIfNeeded starts at most one FetchExamScheduleTask
 * at a time. The task saves added and deleted rows with the new sync date, then reloads the list.
 * showingTabOne picks upcoming or past rows relative to currentDate, and isVisible keeps the task
 * from updating the list after onStop.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.adapter.ExamScheduleAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.ExamSchedule;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExamScheduleFragment extends BaseFragment2 {

    ExamScheduleAdapter examScheduleAdapter;
    private FirebaseAnalytics analytics;

    View rootView;

    TextView titleText;

    SpinKitView loader;

    SwipeRefreshLayout refreshLayout;

    TextView emptyMessage;

    LinearLayout tabOneLayout;

    View tabOneIndicator;

    View tabTwoIndicator;

    TextView tabOneLabel;

    TextView noItemsTitle;

    TextView tabTwoLabel;

    StickyListHeadersListView examList;

    LinearLayout tabOneContent;

    LinearLayout tabTwoContent;
    /**
     * Single-flight guard for syncing. It is cleared when a fetch starts and set again at the end
     * of onPostExecute, whether the reply was a success, a failure or a JSONException.
     */
    Boolean canFetch = true;
    /**
     * In refreshList, true loads upcoming schedules and false loads past ones. showTabOne sets it
     * false and showTabTwo sets it true.
     */
    Boolean showingTabOne = true;

    List<ExamSchedule> examItems = new ArrayList<>();
    /**
     * Set once in onCreateView as yyyy-MM-dd and passed to the database queries that split
     * upcoming from past.
     */
    String currentDate = "";

    /**
     * True from onResume until onStop. The task's callbacks check it before showing the loader or
     * reloading the list.
     */
    Boolean isVisible = true;


    public ExamScheduleFragment() {
    }


    final void fetchIfNeeded() {
        // Both conditions must hold. canFetch is cleared before execute, so a second call made
        // before the task finishes does nothing.
        if (networkStatus.isConnected() && canFetch) {
            canFetch = false;
            new FetchExamScheduleTask().execute();
        }
    }

    private void applyTabColors() {
        tabOneIndicator.setBackgroundColor(primaryColor);
        tabTwoIndicator.setBackgroundColor(primaryColor);
    }

    class FetchExamScheduleTask extends AsyncTask<String, String, String> {
        final ExamScheduleFragment fragment = ExamScheduleFragment.this;

        @Override
        protected String doInBackground(String... params) {
            // The analytics event is logged on the background thread just before the request,
            // naming this screen and the full service URL.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ExamScheduleFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.examScheduleUrl);
            analytics.logEvent("Exam_Schedule", bundle);
            // The last stored sync date for "ExamSchedule" is sent so the service returns only
            // changes since then. The guid is encoded before it is formatted in.
            return apiUtility.postData(ServiceConfig.examScheduleUrl, String.format(ServiceConfig.examScheduleParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getClassDivisionId(),
                    databaseHelper.getSyncDateTime("ExamSchedule"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String resultString) {
            loader.setVisibility(View.GONE);
            if (isVisible) {
                try {
                    if (refreshLayout != null) {
                        refreshLayout.setRefreshing(false);
                    }
                    // A missing "Success" or a reply that is not JSON throws JSONException, which
                    // the catch below only prints.
                    JSONObject resultJson = new JSONObject(resultString);
                    if (resultJson.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<ExamSchedule>>() {
                        }.getType();
                        // Both arrays are parsed with the same list type. The second one names the
                        // rows the database should remove.
                        List<ExamSchedule> addObjects = (ArrayList<ExamSchedule>)
                                gson.fromJson(resultJson.getString("ResultExamSchedule"), type);
                        List<ExamSchedule> delObjects = (ArrayList<ExamSchedule>)
                                gson.fromJson(resultJson.getString("ResultDeleteExamSchedule"), type);
                        // The new SyncDateTime is stored with the rows, so the next request sends
                        // it as its since-date.
                        databaseHelper.saveExamSchedules(addObjects, delObjects, resultJson.getString("SyncDateTime"));
                        if (isVisible) {
                            refreshList();
                        }
                    } else {
                        if (resultJson.getString("Message").equals("Logout")) {
                            // onPostExecute runs on the main thread, so this Handler posts there.
                            // The zero delay runs logout and navigation after this callback
                            // returns.
                            new Handler().postDelayed(() -> {
                                preferenceUtility.logout();
                                Intent intent = new Intent(getActivity(), LoginActivity_.class);
                                startActivity(intent);
                                getActivity().finish();
                            }, 0);
                        } else if (resultJson.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset regardless of visibility or outcome, so a later fetchIfNeeded can run again.
            canFetch = true;
        }
    }

    private void applyTypefaces() {
        emptyMessage.setTypeface(fontUtility.getDefaultFont());
        tabOneLabel.setTypeface(fontUtility.getBoldFont());
        titleText.setTypeface(fontUtility.getBoldFont());
        tabTwoLabel.setTypeface(fontUtility.getBoldFont());
        noItemsTitle.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Sets the starting tab state to match showingTabOne being true: the upcoming content shown
     * and the tab-two label coloured. The adapter gets examItems, and refreshList refills that
     * same list before notifying it.
     */
    private void setupList() {
        titleText.setText(getString(R.string.examSchedule));
        tabOneLayout.setVisibility(View.GONE);
        tabTwoLabel.setTextColor(primaryColor);
        noItemsTitle.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        tabOneContent.setVisibility(View.VISIBLE);
        tabTwoContent.setVisibility(View.GONE);
        examScheduleAdapter = new ExamScheduleAdapter(getActivity(), examItems, primaryColor);
        examList.setAdapter(examScheduleAdapter);
        examList.setOnScrollListener(new ExamScrollListener(this));
        refreshLayout.setOnRefreshListener(new ExamRefreshListener(this));
    }

    /**
     * Needs setupList to have run first, because it uses examScheduleAdapter. If the query returns
     * nothing, the list is hidden and the empty message shown, without notifying the adapter.
     */
    public void refreshList() {
        examItems.clear();
        if (showingTabOne) {
            examItems.addAll(databaseHelper.getUpcomingExamSchedules(currentDate));
        } else {
            examItems.addAll(databaseHelper.getPastExamSchedules(currentDate));
        }
        if (examItems.size() > 0) {
            examList.setVisibility(View.VISIBLE);
            emptyMessage.setVisibility(View.GONE);
            examScheduleAdapter.notifyDataSetChanged();
        } else {
            examList.setVisibility(View.GONE);
            emptyMessage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets showingTabOne to false, so refreshList loads past schedules, and swaps the label
     * colours and content panes.
     */
    public void showTabOne() {
        showingTabOne = false;
        tabTwoLabel.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        noItemsTitle.setTextColor(primaryColor);
        tabOneContent.setVisibility(View.GONE);
        tabTwoContent.setVisibility(View.VISIBLE);
        refreshList();
    }

    /**
     * Restores the default state: showingTabOne true loads upcoming schedules.
     */
    public void showTabTwo() {
        showingTabOne = true;
        tabTwoLabel.setTextColor(primaryColor);
        noItemsTitle.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        tabOneContent.setVisibility(View.VISIBLE);
        tabTwoContent.setVisibility(View.GONE);
        refreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The title and loader are looked up through the activity later,
        // in initViews.
        rootView = inflater.inflate(R.layout.fragment_examschedule, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        try {
            Date date = new Date();
            // Uses the device's time zone, with Latin digits. currentDate is fixed when the view
            // is created and is not updated while the fragment stays open.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            currentDate = dt.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * The view fields must be bound before this runs. The order matters: fonts and colours, then
     * the adapter in setupList, then refreshList, which needs that adapter.
     */
    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        applyTabColors();
        setupList();
        refreshList();
        // The list is filled from the database first, so cached rows show before the runnable
        // fires one second later.
        new Handler().postDelayed(new DelayedRefreshRunnable2(this),1000);
    }
}
