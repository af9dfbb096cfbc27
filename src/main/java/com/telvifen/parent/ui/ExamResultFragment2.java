/*
 * Shows a student's exam results in three tabs (grade, marks and report cards), reading cached
 * exams and report cards from databaseHelper and refreshing them from the server with two
 * AsyncTasks. initViews styles the views, renders the cached exams and schedules ReloadRunnable a
 * second later. SyncExamResultsTask saves the response and re-renders, and when no exams are
 * loaded it chains into the report-card sync. The idle flag keeps at most one exam sync running,
 * and isVisible, set in onResume and cleared in onStop, gates the UI work done when a task
 * finishes.
 */
package com.telvifen.parent.ui;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvifen.parent.adapter.ExamPagerAdapter;
import com.telvifen.parent.adapter.ReportCardAdapter;
import com.telvifen.parent.adapter.SubjectAdapter;
import com.telvifen.parent.common.ApGridView;
import com.telvifen.parent.common.ListViewUtils;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Exam;
import com.telvifen.parent.model.ExamResult;
import com.telvifen.parent.model.ReportCard;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamResultFragment2 extends BaseFragment2 {

    ArrayList<Exam> exams = new ArrayList<>();
    /**
     * subjectKeys holds every distinct subject name seen across all exams, in first-seen order.
     * subjectNames holds the matching short code at the same index, and both lists persist across
     * renderExams calls.
     */
    ArrayList<String> subjectKeys = new ArrayList<>();
    ArrayList<String> subjectNames = new ArrayList<>();
    /**
     * True when no exam sync is running; syncIfAllowed sets it false and SyncExamResultsTask's
     * onPostExecute sets it back.
     */
    Boolean idle = true;
    /**
     * This same list instance is handed to ReportCardAdapter, so renderReportCards refills it in
     * place instead of replacing it.
     */
    ArrayList<ReportCard> reportCards = new ArrayList<>();
    boolean showingReports = false;
    View rootView;
    /**
     * Set in onResume and cleared in onStop; finished tasks skip parsing and rendering while it is
     * false.
     */
    Boolean isVisible = true;
    LinearLayout layoutLoading, layoutExamContent, layoutExamFooter, layoutReportContent, layoutTabGrade, layoutTabMarks, layoutTabReports, layoutResults;
    ViewPager viewPagerExams;
    TextView textViewNoData, textViewTabGrade, textViewTabMarks, textViewPageTitle, textViewTabReports, textViewExamTitle, textViewExamDate, textViewPleaseWait, textViewHeaderOne, textViewHeaderTwo, textViewHeaderThree;
    SpinKitView spinKitLoader;
    ListView listViewSubjects;
    ApGridView gridExamSummary;
    RecyclerView recyclerReportCards;
    ReportCardAdapter reportCardAdapter;
    LinearLayoutManager reportCardLayoutManager;
    /**
     * Created in onCreateView. Both sync tasks log through it in doInBackground, so no task may
     * start before onCreateView has run.
     */
    private FirebaseAnalytics analytics;

    /**
     * Starts an exam sync only when online and no sync is in flight. idle is flipped before
     * execute, so a second call made before completion is ignored.
     */
    final void syncIfAllowed() {
        if (networkStatus.isConnected() && idle) {
            idle = false;
            new SyncExamResultsTask().execute();
        }
    }

    private void applyTypefaces() {
        textViewTabGrade.setTypeface(fontUtility.getBoldFont());
        textViewTabMarks.setTypeface(fontUtility.getBoldFont());
        textViewTabReports.setTypeface(fontUtility.getBoldFont());
        textViewPageTitle.setTypeface(fontUtility.getBoldFont());
        textViewNoData.setTypeface(fontUtility.getDefaultFont());
        textViewPleaseWait.setTypeface(fontUtility.getDefaultFont());
        textViewExamTitle.setTypeface(fontUtility.getBoldFont());
        textViewExamDate.setTypeface(fontUtility.getDefaultFont());
        textViewHeaderOne.setTypeface(fontUtility.getBoldFont());
        textViewHeaderTwo.setTypeface(fontUtility.getBoldFont());
        textViewHeaderThree.setTypeface(fontUtility.getBoldFont());
    }

    private void setupLists(){
        textViewPageTitle.setText(getString(R.string.result));
        layoutLoading.setVisibility(View.GONE);
        textViewTabGrade.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textViewTabMarks.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textViewTabReports.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        layoutTabGrade.setVisibility(View.VISIBLE);
        layoutTabMarks.setVisibility(View.INVISIBLE);
        layoutTabReports.setVisibility(View.INVISIBLE);
        layoutReportContent.setVisibility(View.GONE);
        layoutResults.setVisibility(View.VISIBLE);
        reportCardLayoutManager = new LinearLayoutManager(getActivity());
        reportCardAdapter = new ReportCardAdapter(getActivity(), reportCards);
        recyclerReportCards.setAdapter(reportCardAdapter);
        recyclerReportCards.setLayoutManager(reportCardLayoutManager);
    }

    /**
     * textViewPageTitle and spinKitLoader are looked up in the hosting activity's layout, not in
     * rootView. The other views must already be assigned, because applyTypefaces and setupLists
     * use them right away.
     */
    void initViews() {
        textViewPageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        spinKitLoader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);
        applyTypefaces();
        setupLists();
        renderExams();
        // ReloadRunnable runs one second later on the looper of the thread calling initViews.
        new Handler().postDelayed(new ReloadRunnable(this), 1000L);
    }

    /**
     * Report cards are fetched here only when no exams are loaded; showReportsTab syncs them
     * whatever the exam count.
     */
    public void fetchReportCards() {
        if (networkStatus.isConnected() && exams.size() == 0) {
            new SyncReportCardsTask().execute();
        }
    }

    /**
     * Rebuilds the exam display from the database in three steps: gather every subject, pad each
     * exam's results to one entry per subject in a common order, then bind the subject list, pager
     * and summary grid.
     */
    public void renderExams() {
        // Shown by default and hidden again below once exams are found.
        textViewNoData.setVisibility(View.VISIBLE);
        // Replaces the list with a fresh database read, so data saved by a sync appears here.
        exams = databaseHelper.getExams();
        for (int i = 0; i < exams.size(); i++) {
            for (int j = 0; j < exams.get(i).getResult().size(); j++) {
                // The contains check uses the exact name, so a subject is added once however many
                // exams list it.
                if (!subjectKeys.contains(exams.get(i).getResult().get(j).getSubjectName())) {
                    subjectKeys.add(exams.get(i).getResult().get(j).getSubjectName());
                    subjectNames.add(exams.get(i).getResult().get(j).getSubjectShortCode());
                }
            }
        }
        // Give every exam one entry per known subject, in the same order
        for (int i = 0; i < exams.size(); i++) {
            ArrayList<ExamResult> examResults = new ArrayList<>();
            examResults.clear();
            for (int j = 0; j < subjectKeys.size(); j++) {
                // A placeholder carries only the name and short code, so a subject that the exam
                // lacks still holds its slot.
                ExamResult examResult = new ExamResult();
                examResult.setSubjectName(subjectKeys.get(j));
                examResult.setSubjectShortCode(subjectNames.get(j));
                examResults.add(examResult);
            }
            // Each real result is written into the slot whose key matches its name, ignoring case.
            // Example: keys [Math, Science, English] and an exam with [English, Math] end as
            // [Math, placeholder Science, English].
            for (int j = 0; j < subjectKeys.size(); j++) {
                if(j < exams.get(i).getResult().size()){
                    for (int k = 0; k < subjectKeys.size(); k++) {
                        if (subjectKeys.get(k).equalsIgnoreCase(exams.get(i).getResult().get(j).getSubjectName())) {
                            examResults.set(k, exams.get(i).getResult().get(j));
                        }
                    }
                }
            }
            exams.get(i).setResult(examResults);
        }

        try {
            if (exams.size() > 0) {
                layoutExamContent.setVisibility(View.VISIBLE);
                layoutResults.setVisibility(View.VISIBLE);
                layoutExamFooter.setVisibility(View.VISIBLE);
                textViewNoData.setVisibility(View.GONE);
                // Every exam now lists subjects in the same order, so the first exam's results
                // serve as the row labels for every pager page.
                listViewSubjects.setAdapter(new SubjectResultAdapter(getActivity(), exams.get(0).getResult()));
                ListViewUtils.adjustListViewHeight(listViewSubjects);
                ExamPagerAdapter examPagerAdapter = new ExamPagerAdapter(getActivity(), exams, true, primaryColor, translucentColor);
                viewPagerExams.setAdapter(examPagerAdapter);
                // Opens on the second-to-last exam; with five exams that is page 3.
                viewPagerExams.setCurrentItem(exams.size() - 2);
                gridExamSummary.setAdapter(new SubjectAdapter(context, exams.get(0).getResult(), primaryColor));
            } else {
                layoutResults.setVisibility(View.GONE);
                layoutExamFooter.setVisibility(View.GONE);
                textViewNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure while binding is printed, and the views are left as they were at that
            // point.
            e.printStackTrace();
        }
    }

    /**
     * Draws nothing unless the reports tab is active. It refills reportCards from the database and
     * shows the no-data text when the list is empty.
     */
    public void renderReportCards(){
        try{
            textViewNoData.setVisibility(View.GONE);
            if(showingReports){
                layoutReportContent.setVisibility(View.VISIBLE);
                layoutResults.setVisibility(View.GONE);
                layoutExamFooter.setVisibility(View.GONE);
                reportCards.clear();
                reportCards.addAll(databaseHelper.getReportCards());
                if(reportCards.size() > 0){
                    reportCardAdapter.notifyDataSetChanged();
                }else{
                    // The adapter is notified in both branches, so an emptied list also clears the
                    // rows on screen.
                    reportCardAdapter.notifyDataSetChanged();
                    textViewNoData.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Selects the grade tab and shows the results layout only when exams exist, then starts
     * GalleryAdapterTask.
     */
    void showResultsTab(){
        showingReports = false;
        textViewTabGrade.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textViewTabMarks.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textViewTabReports.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        layoutTabGrade.setVisibility(View.VISIBLE);
        layoutTabMarks.setVisibility(View.INVISIBLE);
        layoutTabReports.setVisibility(View.INVISIBLE);
        layoutExamFooter.setVisibility(View.VISIBLE);
        layoutReportContent.setVisibility(View.GONE);
        if(exams.size() > 0){
            layoutResults.setVisibility(View.VISIBLE);
        }else{
            layoutResults.setVisibility(View.GONE);
        }
        new GalleryAdapterTask(this).execute();
    }

    /**
     * Selects the marks tab the same way, then starts PagerSetupTask.
     */
    void showExamsTab(){
        showingReports = false;
        textViewTabGrade.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textViewTabMarks.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textViewTabReports.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        layoutExamFooter.setVisibility(View.VISIBLE);
        layoutTabGrade.setVisibility(View.INVISIBLE);
        layoutTabMarks.setVisibility(View.VISIBLE);
        layoutTabReports.setVisibility(View.INVISIBLE);
        layoutReportContent.setVisibility(View.GONE);
        if(exams.size() > 0){
            layoutResults.setVisibility(View.VISIBLE);
        }else{
            layoutResults.setVisibility(View.GONE);
        }
        new PagerSetupTask(this).execute();
    }

    /**
     * Shows the cached report cards at once, then refreshes them from the server when online; a
     * successful refresh renders them again.
     */
    void showReportsTab(){
        showingReports = true;
        textViewTabGrade.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textViewTabMarks.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        textViewTabReports.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        layoutTabGrade.setVisibility(View.INVISIBLE);
        layoutTabMarks.setVisibility(View.INVISIBLE);
        layoutTabReports.setVisibility(View.VISIBLE);
        layoutReportContent.setVisibility(View.VISIBLE);
        layoutResults.setVisibility(View.GONE);
        layoutExamFooter.setVisibility(View.GONE);
        renderReportCards();
        if(networkStatus.isConnected()){
            new SyncReportCardsTask().execute();
        }
    }

    /**
     * Lists the subject labels for the left column of the results view, one row per ExamResult.
     */
    public class SubjectResultAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        ArrayList<ExamResult> reportResults;
        Activity activity;

        public SubjectResultAdapter(Activity activity, ArrayList<ExamResult> contacts) {
            this.activity = activity;
            reportResults = contacts;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return reportResults.size();
        }

        /**
         * Returns the position itself, not the ExamResult.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            final SubjectViewHolder holder;
            // Inflates a row only when no recycled view is offered; the holder kept in the tag
            // avoids repeated lookups on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_exam_result_subject, null);
                holder = new SubjectViewHolder();
                holder.textViewSubject = convertView.findViewById(R.id.textViewSubject);
                holder.textViewSubject.setTypeface(fontUtility.getDefaultFont());
                convertView.setTag(holder);
            } else {
                holder = (SubjectViewHolder) convertView.getTag();
            }
            // Prefers the short code and falls back to the full subject name when the short code
            // is empty.
            if(!reportResults.get(position).getSubjectShortCode().equalsIgnoreCase(""))
                holder.textViewSubject.setText(reportResults.get(position).getSubjectShortCode());
            else
                holder.textViewSubject.setText(reportResults.get(position).getSubjectName());
            return convertView;
        }

        public class SubjectViewHolder {
            TextView textViewSubject;
        }
    }

    /*ASYNCTASKS*/

    class SyncExamResultsTask extends AsyncTask<String, String, String> {
        final ExamResultFragment2 fragment = ExamResultFragment2.this;

        /**
         * Runs off the main thread. It logs an analytics event, then posts a request built from
         * stored preferences, the last ExamResult sync time and an MD5 of the stored guid, and
         * returns the raw response.
         */
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ExamResultFragment2.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.resultUrl);
            analytics.logEvent("Exam_Result", bundle);
            // String.format fills resultParams by position, so this argument order must match the
            // placeholders in ServiceConfig.resultParams.
            return apiUtility.postData(ServiceConfig.resultUrl, String.format(
                    ServiceConfig.resultParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(),
                    preferenceUtility.getClassDivisionId(),
                    databaseHelper.getSyncDateTime("ExamResult"),
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId()
            ));
        }

        @Override
        protected void onPreExecute() {
            // The loader is shown only if the fragment is on screen.
            if (isVisible) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (isVisible) {
                try {
                    spinKitLoader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(result);
                    // On success, Result and DeleteResult are both read as exam lists and passed
                    // with SyncDateTime to saveExamResults. renderExams then reloads the exams
                    // from the database.
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new ExamListTypeToken(this).getType();
                        // This local list shadows the exams field; the field changes only when
                        // renderExams reloads it.
                        ArrayList<Exam> exams = gson.fromJson(jsonObject.getString("Result"), type);
                        ArrayList<Exam> removedExams = gson.fromJson(jsonObject.getString("DeleteResult"), type);
                        databaseHelper.saveExamResults(exams, jsonObject.getString("SyncDateTime"), removedExams);
                        if (isVisible) {
                            renderExams();
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // A "Logout" message posts CdLogoutRedirect with zero delay, so it
                            // runs after this callback returns.
                            new Handler().postDelayed(new CdLogoutRedirect(this), 0L);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    // A malformed response is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
            // Runs even when the fragment is hidden, so idle is reset once the task finishes and a
            // later syncIfAllowed can start a new sync.
            spinKitLoader.setVisibility(View.GONE);
            idle = true;
            try {
                // When the exams field is empty, the report-card sync runs next.
                if (exams.size() == 0) {
                    fetchReportCards();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class SyncReportCardsTask extends AsyncTask<String, String, String> {
        final ExamResultFragment2 fragment = ExamResultFragment2.this;

        @Override
        protected String doInBackground(String... args) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ExamResultFragment2.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.reportCardCollectionUrl);
            analytics.logEvent("Exam_Result", bundle);
            // Arguments fill ServiceConfig.reportCardCollectionParams by position, in this order.
            return apiUtility.postData(ServiceConfig.reportCardCollectionUrl, String.format(
                    ServiceConfig.reportCardCollectionParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(),
                    preferenceUtility.getClassDivisionId(),
                    databaseHelper.getSyncDateTime("ReportCard"),
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId()
            ));
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String result) {
            // Parsing and saving happen only while the fragment is visible; otherwise the response
            // is dropped.
            if (isVisible) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson gson = new Gson();
                        Type type = new ReportCardCallback(this).getType();
                        ArrayList<ReportCard> reportCards = gson.fromJson(jsonObject.getString("Result"), type);
                        ArrayList<ReportCard> removedReportCards = gson.fromJson(jsonObject.getString("DeleteResult"), type);
                        // Unlike saveExamResults, this call takes the removed cards before the
                        // sync time.
                        databaseHelper.saveReportCards(reportCards, removedReportCards, jsonObject.getString("SyncDateTime"));
                        if(isVisible) {
                            renderReportCards();
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // A "Logout" message posts ReportCardLogoutRunnable to run after this
                            // callback.
                            new Handler().postDelayed(new ReportCardLogoutRunnable(this), 0L);
                        } else if (jsonObject.getString("Message").equals("Not Found")) {

                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflates the layout without attaching it, because the container adds it.
        rootView = inflater.inflate(R.layout.fragment_exam_result, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets finished tasks update the views again.
        isVisible = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, finished tasks leave the views alone.
        isVisible = false;
    }

    class PlaceholderTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // The background step does nothing but return true.
            return true;
        }
    }
}
