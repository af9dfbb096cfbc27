/*
 * Shows the student's syllabus entries in a sticky-header list with swipe-to-refresh; the list is
 * only ever filled from databaseHelper. fetchSyllabus starts one of two background tasks. One is a
 * paged sync that sends the stored page index and advances it on success; the other is a fetch
 * that sends the last sync time. Each task saves the parsed entries to the database and reloads
 * the list through updateListItems while the fragment is visible. updateListItems tags each entry
 * with a day-bucket string from daysSince. canFetch holds off a second request until the running
 * one finishes.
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

import com.telvifen.parent.adapter.SyllabusAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Syllabus;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

public class SyllabusFragment extends BaseFragment2{

    SwipeRefreshLayout swipeRefresh;
    StickyListHeadersListView listView;
    TextView titleView;
    TextView headerText;
    TextView emptyView;
    LinearLayout loadingLayout;
    View rootView;
    /**
     * The adapter is built over this same list object, so updateListItems clears and refills it in
     * place instead of replacing it.
     */
    List<Syllabus> syllabusList = new ArrayList<>();
    /**
     * fetchSyllabus clears this before starting a task, and both tasks set it back at the end of
     * onPostExecute.
     */
    Boolean canFetch = true;
    /**
     * True from onResume until onStop. While it is false, finished tasks drop their reply without
     * saving it.
     */
    Boolean isVisible = true;

    SyllabusAdapter adapter;
    private FirebaseAnalytics analytics;

    public SyllabusFragment() {
    }

    private void updateListItems() {

        // notifyDataSetChanged below needs the adapter that setupListView creates, so that setup
        // must come before the first reload.
        syllabusList.clear();
        syllabusList.addAll(databaseHelper.getSyllabi());
        // On an empty result the empty view is shown and the adapter is still notified.
        if(syllabusList.size()>0){
            emptyView.setVisibility(View.GONE);

            // Buckets by days since the entry's date: 0 gives "0", 1 gives "1", 2 to 7 give "2", 8
            // to 30 give "3", and anything else, including future dates, gives "4". An entry dated
            // ten days ago gets "3"; an unparsable date counts as 0 and gets "0".
            for(int i = 0;i<syllabusList.size();i++){
                long diff = daysSince(syllabusList.get(i).getSyllabusDate());
                if (diff == 0L) {
                    syllabusList.get(i).setDay("0");
                } else if(diff == 1L){
                    syllabusList.get(i).setDay("1");
                } else if(diff >1L && diff <=7L){
                    syllabusList.get(i).setDay("2");
                } else if(diff >7L && diff <=30L){
                    syllabusList.get(i).setDay("3");
                } else {
                    syllabusList.get(i).setDay("4");
                }
            }
        }else{
            emptyView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void applyTypefaces() {
        emptyView.setTypeface(fontUtility.getDefaultFont());
        headerText.setTypeface(fontUtility.getBoldFont());
        titleView.setTypeface(fontUtility.getBoldFont());
    }

    private void setupListView(){
        titleView.setText(getString(R.string.syllabus));
        loadingLayout.setVisibility(View.GONE);
        adapter = new SyllabusAdapter(getActivity(), syllabusList,translucentColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SyllabusItemClickListener(this));
        listView.setOnScrollListener(new SyllabusScrollListener(this));
        swipeRefresh.setOnRefreshListener(new NotificationRefreshListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(
                R.layout.fragment_syllabus, container, false);
        this.analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        updateListItems();

    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    /**
     * Uses Calendar.getInstance, so the result has the default time zone and locale.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }


    /**
     * Does nothing when offline or while a request is pending. The sync task is used only when
     * the list is empty and a sync date exists; every other case uses the fetch task.
     */
    final void fetchSyllabus() {
        if (!networkStatus.isConnected() || !canFetch)
            return;

        if (syllabusList.size() > 0) {
            // Each branch clears canFetch before execute, so a call made while a task runs returns
            // at the check above.
            canFetch = false;
            new SyllabusFetchTask().execute();
        } else {
            if (preferenceUtility.isPageRecorded("Syllabus")) {
                canFetch = false;
                new SyllabusSyncTask().execute();
            } else {
                canFetch = false;
                new SyllabusFetchTask().execute();
            }
        }
    }

    /**
     * Like the title, the loader is looked up in the host activity. DeferredLoad is posted 1000 ms
     * after the list has been wired.
     */
    void initViews() {
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        SpinKitView spinKitView =
                (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);

        applyTypefaces();
        setupListView();

        new Handler().postDelayed(
                new DeferredLoad(this),
                1000
        );
   }

    /**
     * Paged download. The arguments fill ServiceConfig.syllabusDownParams in this order: board,
     * parent, student, class division, the current "Syllabus" page index, MD5 of the GUID, and
     * year.
     */
    class SyllabusSyncTask extends AsyncTask<String, String, String> {
        final SyllabusFragment fragment = SyllabusFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId",SyllabusFragment.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl +ServiceConfig.syllabusSyncUrl);
            analytics.logEvent("Syllabus_List",bundle);
            return apiUtility.postData(
                    ServiceConfig.syllabusSyncUrl,
                    String.format(
                            ServiceConfig.syllabusDownParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            preferenceUtility.getPageIndex("Syllabus"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            // Shows only the inline loading layout, not the swipe indicator.
            if (isVisible)
                loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String s) {
            // When the fragment is hidden, the whole response is dropped and nothing is saved, but
            // the loader is hidden and canFetch is still reset below.
            if (loadingLayout != null)
                loadingLayout.setVisibility(View.GONE);
            if (isVisible) {

                try {
                    JSONObject response = new JSONObject(s);
                    if (response.getBoolean("Success")) {

                        Gson converter =
                                new Gson();

                        Type type = new TypeToken<ArrayList<Syllabus>>(){}.getType();

                        ArrayList<Syllabus> syllabusList =
                                converter.fromJson(
                                        response.getString("Result"),type);

                        // Saved with flag "1". The page index is advanced after the save, so the
                        // next sync asks for the following page.
                        databaseHelper.saveSyllabi(syllabusList, response.getString("SyncDateTime"), "1");
                        preferenceUtility.incrementPageIndex("Syllabus");
                        if (isVisible)
                            updateListItems();
                        canFetch = true;
                    } else {
                        // "Logout" posts ForcedLogoutRunnable with zero delay so it runs after
                        // this callback. "Not Found" resets the Syllabus page record that
                        // fetchSyllabus checks when the list is empty.
                        if (response.getString("Message").equals("Logout"))
                            new Handler().postDelayed(
                                    new ForcedLogoutRunnable(this),
                                    0
                            );
                        else if (response.getString("Message").equals("Not Found"))
                            preferenceUtility.resetPageRecord("Syllabus");
                        else if (response.getString("Message").equals("Access Denied")) {
                            // access denied needs no extra handling
                        }
                        canFetch = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            canFetch = true;
        }
    }

    /**
     * Posts with the sync time stored by databaseHelper and saves the result with flag "0".
     */
    class SyllabusFetchTask extends AsyncTask<String, String, String> {
        final SyllabusFragment owner = SyllabusFragment.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId",SyllabusFragment.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl +ServiceConfig.syllabusUrl);
            analytics.logEvent("Syllabus_List",bundle);
            return apiUtility.postData(
                    ServiceConfig.syllabusUrl,
                    String.format(
                            ServiceConfig.syllabusUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getClassDivisionId(),
                            databaseHelper.getSyncDateTime("Syllabus"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()
                    )
            );
        }

        @Override
        protected void onPreExecute() {
            // Uses the swipe indicator instead of the loading layout the sync task shows.
            if (isVisible && swipeRefresh != null)
                swipeRefresh.setRefreshing(true);
        }

        @Override
        protected void onPostExecute(String s) {
            // Unlike the sync task, this task never advances or resets the Syllabus page index.
            if (isVisible) {
                try {
                    JSONObject response = new JSONObject(s);
                    if (response.getBoolean("Success")) {

                        Gson converter =
                                new Gson();

                       Type type = new TypeToken<ArrayList<Syllabus>>(){}.getType();

                        ArrayList<Syllabus> syllabusList =
                                converter.fromJson(
                                        response.getString("Result"), type);

                        databaseHelper.saveSyllabi(syllabusList, response.getString("SyncDateTime"), "0");
                        if (isVisible)
                            updateListItems();
                    } else {
                        if (response.getString("Message").equals("Logout"))
                            new Handler().postDelayed(
                                    new SyllabusLogoutRunnable(this),
                                    0
                            );
                        else if (response.getString("Message").equals("Access Denied")) {
                            // access denied needs no extra handling
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Runs even after a JSON error or while hidden, so the indicator always stops and
            // canFetch reopens.
            if (swipeRefresh != null)
                swipeRefresh.setRefreshing(false);
            canFetch = true;
        }
    }
        /**
         * Returns whole days from the given yyyy-MM-dd date to today, both taken at local
         * midnight; today is formatted and reparsed to drop the time of day. A date three days
         * back gives 3 × 86,400,000 ms, which becomes 3, and tomorrow's date gives -1.
         */
        public static long daysSince(String date) {

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar cal1 = toCalendar(sdf1.parse(date));
            Date date2 = sdf1.parse(sdf1.format(Calendar.getInstance().getTime()));

            Calendar cal2 = toCalendar(date2);
            long milis1 = cal1.getTimeInMillis();
            long milis2 = cal2.getTimeInMillis();

            long diff = milis2 - milis1;
            // 24 * 60 * 60 * 1000 = 86,400,000 ms fits in an int. Rounding absorbs a daylight-saving
            // hour, and future dates give negative values.
            long diffDays = Math.round(diff / (24 * 60 * 60 * 1000.0));

            return diffDays;
        }catch (Exception e)
        {
        }
         // A null or unparsable date lands here and counts as 0 days, the same bucket as today.
         return 0;
    }
}
