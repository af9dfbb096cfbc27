/*
 * Shows the current student's consents in a sticky-header list, read from the local database and
 * refreshed from the server. On each resume, updateConsentStatus refills the shared consents list
 * for today's date and tags every entry with a day bucket from daysSince. syncConsents picks one
 * of two AsyncTasks: a page-indexed sync or a fetch of changes since the stored sync time. Each
 * task saves results to the database and then reloads the list. The resumed flag gates UI work
 * from tasks that finish late, and syncIdle keeps a second task from starting while one is
 * outstanding.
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

import com.telvifen.parent.adapter.ConsentAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Consent;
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

public class ConsentFragment extends BaseFragment2 {

    View rootView;

    StickyListHeadersListView stickyList;

    LinearLayout loadingLayout;

    SwipeRefreshLayout swipeRefresh;

    TextView titleText, emptyText, subtitleText;
    private FirebaseAnalytics analytics;
    /**
     * Backing list shared with consentAdapter. updateConsentStatus clears and refills it in place,
     * so the adapter keeps the same reference.
     */
    List<Consent> consents = new ArrayList<>();
    ConsentAdapter consentAdapter;
    /**
     * resumed is true from onResume until onStop and decides whether finished tasks touch the UI.
     * syncIdle is false while a task is outstanding and is set back in each task's onPostExecute.
     */
    Boolean resumed = true, syncIdle = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_consent, container, false);
        // Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Reloads from the database on every resume. This needs consentAdapter, which setupList
        // creates.
        updateConsentStatus();
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    /**
     * Buckets each consent by its daysSince count: 0 becomes "1", 1 becomes "2", 2 to 7 becomes
     * "3", 8 to 30 becomes "4", and over 30 becomes "5". A negative count, from a date after
     * today, becomes "0", and an unparseable date counts as 0, so it becomes "1".
     */
    private void updateConsentStatus() {
        consents.clear();
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = sdf.format(calendar.getTime());
        consents.addAll(databaseHelper.getConsents(date));

        if (consents.size() > 0) {
            emptyText.setVisibility(View.GONE);
            for (int i = 0; i < consents.size(); i++) {
                long days = daysSince(consents.get(i).getAddedOn());
                if (days == 0) {
                    consents.get(i).setDay("1");
                } else if(days == 1) {
                    consents.get(i).setDay("2");
                } else if(days > 1 && days <= 7) {
                    consents.get(i).setDay("3");
                } else if(days > 7 && days <= 30) {
                    consents.get(i).setDay("4");
                } else if(days > 30) {
                    consents.get(i).setDay("5");
                } else {
                    consents.get(i).setDay("0");
                }
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        // Called on both branches, so an emptied list also clears its rows.
        consentAdapter.notifyDataSetChanged();
    }

    private void applyTypefaces() {
        emptyText.setTypeface(fontUtility.getDefaultFont());
        subtitleText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Builds the adapter over the shared consents list and wires item clicks, scrolling and
     * pull-to-refresh to listeners that each receive this fragment.
     */
    private void setupList() {
        titleText.setText(getString(R.string.consent));
        loadingLayout.setVisibility(View.GONE);
        consentAdapter = new ConsentAdapter(getActivity(), consents, translucentColor);
        stickyList.setAdapter(consentAdapter);
        stickyList.setOnItemClickListener(new ConsentItemClickListener(this));
        stickyList.setOnScrollListener(new ConsentScrollListener(this));
        swipeRefresh.setOnRefreshListener(new ConsentRefreshListener(this));
    }

    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Counts whole days from date (yyyy-MM-dd) to today. Today is formatted and reparsed, so both
     * sides sit at local midnight and the time of day adds no fraction. Example: a date three days
     * back gives 259,200,000 ms, which is 3. Any exception, including a malformed or null date,
     * returns 0.
     */
    public static long daysSince(String date) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar current = toCalendar(sdf.parse(sdf.format(Calendar.getInstance().getTime())));
            Calendar consent = toCalendar(sdf.parse(date));
            long millisecondsDifference = (current.getTimeInMillis() - consent.getTimeInMillis()); // long value
            // Rounded to whole days of 86,400,000 ms, so an hour gained or lost to daylight saving
            // does not change the count.
            long difference = Math.round(millisecondsDifference / (double) (1000 * 60 * 60 * 24));
            return difference;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Starts at most one task, and only when online and idle. With consents already listed it
     * fetches changes since the stored sync time. With none, it uses the page-indexed sync if a
     * "Consent" page is recorded and otherwise fetches. syncIdle is cleared before execute, so a
     * repeat call before onPostExecute does nothing.
     */
    final void syncConsents() {
        if (networkStatus.isConnected() && syncIdle) {
            if (consents.size() > 0) {
                syncIdle = false;
                new FetchConsentTask().execute(new String[0]);
            } else {
                if (preferenceUtility.isPageRecorded("Consent")) {
                    syncIdle = false;
                    new SyncConsentTask().execute(new String[0]);
                } else {
                    syncIdle = false;
                    new FetchConsentTask().execute(new String[0]);
                }
            }
        }
    }

    void initViews() {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spin = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spin.setVisibility(View.GONE);
        applyTypefaces();
        setupList();
        // DeferredRefreshRunnable is posted one second later on a Handler tied to the calling
        // thread's looper.
        new Handler().postDelayed(new DeferredRefreshRunnable(this), 1000);
    }

    /**
     * Page-by-page download: sends the stored "Consent" page index and advances it after each
     * successful page.
     */
    class SyncConsentTask extends AsyncTask<String, String, String> {
        final ConsentFragment fragment = ConsentFragment.this;

        SyncConsentTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on the background thread; the analytics event is logged before the request is
            // posted.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ConsentFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.consentsSyncUrl);
            analytics.logEvent("Consent_List", bundle);
            return apiUtility.postData(ServiceConfig.consentsSyncUrl,
                    String.format(ServiceConfig.consentsDownParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getPageIndex("Consent"),
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (resumed) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String returnData) {
            // A result that arrives after onStop is dropped; only the loader is hidden.
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
            if (resumed) {
                try {
                    JSONObject obj = new JSONObject(returnData);
                    // On success, Gson decodes the Result array into Consent objects, using the
                    // Type from ConsentListCallback. They are saved with the response's
                    // SyncDateTime and flag "1", then the page index moves on so the next call
                    // asks for the following page.
                    if (obj.getBoolean("Success")) {
                        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
                        Type lstType = new ConsentListCallback(this).getType();
                        ArrayList<Consent> lstData = (ArrayList<Consent>) jsonConverter.fromJson(obj.getString("Result"), lstType);
                        databaseHelper.saveConsents(lstData, obj.getString("SyncDateTime"), "1");
                        preferenceUtility.incrementPageIndex("Consent");
                        if (resumed) updateConsentStatus();
                        syncIdle = true;
                    } else {
                        if (obj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable4(this), 0);
                        } else if (obj.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("Consent");
                        } else if (obj.getString("Message").equals("Access Denied")) {
                            // do nothing
                        }
                        syncIdle = true;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            // Set on every path that returns normally, including a dropped or malformed result, so
            // a later syncConsents can start a new task.
            syncIdle = true;
        }
    }

    /**
     * Incremental download: sends the last "Consent" sync time from the database instead of a page
     * index, and saves results with flag "0".
     */
    class FetchConsentTask extends AsyncTask<String, String, String> {
        final ConsentFragment outer = ConsentFragment.this;

        FetchConsentTask() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", ConsentFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl+ ServiceConfig.consentsUrl);
            analytics.logEvent("Consent_List", bundle);
            return apiUtility.postData(ServiceConfig.consentsUrl,
                    String.format(ServiceConfig.consentsUpParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("Consent"),
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // The refresh spinner is shown only while resumed, but onPostExecute hides it either
            // way.
            if (resumed && swipeRefresh != null) {
                swipeRefresh.setRefreshing(true);
            }
        }

        @Override
        protected void onPostExecute(String returnData) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            if (resumed) {
                swipeRefresh.setRefreshing(false);
                try {
                    JSONObject obj = new JSONObject(returnData);
                    if (obj.getBoolean("Success")) {
                        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
                        Type lstType = new ConsentListType(this).getType();
                        ArrayList<Consent> lstData = (ArrayList<Consent>) jsonConverter.fromJson(obj.getString("Result"), lstType);
                        databaseHelper.saveConsents(lstData, obj.getString("SyncDateTime"), "0");
                        if (resumed) updateConsentStatus();
                    } else {
                        if (obj.getString("Message").equals("Logout")) {
                            // Logout is handed to a zero-delay Handler post rather than run inside
                            // onPostExecute.
                            new Handler().postDelayed(new SessionLogoutRunnable(this), 0);
                        } else if (obj.getString("Message").equals("Access Denied")) {
                            // do nothing.
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            syncIdle = true;
        }
    }
}
