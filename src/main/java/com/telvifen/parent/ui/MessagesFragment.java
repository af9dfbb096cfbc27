/*
 * Shows the student's messages in a sticky-header list read from the local database, and syncs
 * them with the server through two AsyncTasks. initViews wires the adapter and listeners, then a
 * second later calls loadMessagesIfNeeded, which picks either the initial download (sent with a
 * stored page index) or the refresh (sent with the last sync time). Both tasks save the server
 * result as messages and notifications, rebind the list from the database and set idle back to
 * true, which gates further requests. The active flag, true from onResume until onStop, keeps most
 * view updates from running while the fragment is stopped.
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

import com.telvifen.parent.adapter.NotificationAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;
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

public class MessagesFragment extends BaseFragment2 {
    private FirebaseAnalytics analytics;
    StickyListHeadersListView listView;
    SwipeRefreshLayout refreshLayout;
    NotificationAdapter adapter;
    TextView emptyView;
    TextView subtitleView;
    TextView pageTitleView;
    LinearLayout loadingView;
    View rootView;
    /**
     * The adapter is constructed with this list, and bindMessages refills it in place rather than
     * replacing it before calling notifyDataSetChanged.
     */
    List<Notification> messages = new ArrayList<>();
    /**
     * True when no sync task is running; loadMessagesIfNeeded sets it false before starting one,
     * and each task's onPostExecute sets it back.
     */
    Boolean idle = true;
    /**
     * Set true in onResume and false in onStop; the tasks check it before most of their view work.
     */
    Boolean active = true;

    public MessagesFragment() {
    }

    /**
     * First download, used when nothing is stored locally. It sends the last sync date from
     * preferenceUtility and marks "Messages" synced on success.
     */
    class MessagesInitialSyncTask extends AsyncTask<String, String, String> {
        final MessagesFragment fragment = MessagesFragment.this;

        @Override
        protected void onPreExecute() {
            if (active) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", MessagesFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.dailyMessagesSyncUrl);
            analytics.logEvent("Messages_List", params);
            // Sends board, parent and student ids, the stored page index for Messages, an MD5 of
            // the GUID and the year id, filled into dailyMessagesDownParams in that order.
            return apiUtility.postData(ServiceConfig.dailyMessagesSyncUrl, String.format(ServiceConfig.dailyMessagesDownParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), preferenceUtility.getPageIndex("Messages"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Any exception from hiding the loader is ignored, so the response is still
                // handled.
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {

            }
            if (active) {
                try {
                    // A result that is not JSON throws JSONException, which is printed; idle is
                    // still reset after the block.
                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getBoolean("Success")) {
                        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
                        Type type = new com.google.gson.reflect.TypeToken<ArrayList<Notification>>() {
                        }.getType();
                        ArrayList<Notification> responseList = jsonConverter.fromJson(responseObject.getString("Result"), type);
                        // Saved with flag "1", where the refresh passes "0"; the same list is also
                        // stored as notifications under the server's SyncDateTime.
                        databaseHelper.saveMessages(responseList, responseObject.getString("SyncDateTime"), "1");
                        databaseHelper.saveNotifications(responseList, responseObject.getString("SyncDateTime"));
                        // The page index is advanced only after a successful save, so the next
                        // initial download sends the next index.
                        preferenceUtility.incrementPageIndex("Messages");
                        if (active) {
                            bindMessages();
                        }
                        idle = true;
                    } else {
                        if (responseObject.getString("Message").equals("Logout")) {
                            // The logout runnable is posted with zero delay, so it runs on a later
                            // pass of the main loop after this callback returns.
                            new Handler().postDelayed(new NotificationLogoutRunnable(this), 0L);
                        } else if (responseObject.getString("Message").equals("Not Found")) {
                            // Not Found clears the paging record for Messages; Access Denied
                            // changes nothing.
                            preferenceUtility.resetPageRecord("Messages");
                        } else if (responseObject.getString("Message").equals("Access Denied")) {

                        }
                        idle = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached on every path, including when inactive or after a JSON error, so a new load
            // can start.
            idle = true;
        }
    }

    class MessagesRefreshTask extends AsyncTask<String, String, String> {
        final MessagesFragment fragment = MessagesFragment.this;

        @Override
        protected void onPreExecute() {
            if (active && (refreshLayout != null)) {
                refreshLayout.setRefreshing(true);
            }
        }

        protected String doInBackground(String... args) {
            Bundle params = new Bundle();
            params.putString("screenId", MessagesFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.dailyMessagesUrl);
            analytics.logEvent("Messages_List", params);
            // Unlike the initial download, this sends the stored Messages sync time from the
            // database in place of a page index, using dailyMessagesUpParams.
            return apiUtility.postData(ServiceConfig.dailyMessagesUrl, String.format(ServiceConfig.dailyMessagesUpParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("Messages"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {
            if (active) {
                try {
                    JSONObject responseObject = new JSONObject(result);
                    if (responseObject.getBoolean("Success")) {
                        com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
                        Type type = new com.google.gson.reflect.TypeToken<ArrayList<Notification>>() {
                        }.getType();
                        ArrayList<Notification> responseList = jsonConverter.fromJson(responseObject.getString("Result"), type);
                        // Saved with flag "0" and, unlike the initial download, without advancing
                        // the page index.
                        databaseHelper.saveMessages(responseList, responseObject.getString("SyncDateTime"), "0");
                        databaseHelper.saveNotifications(responseList, responseObject.getString("SyncDateTime"));
                        if (active) {
                            bindMessages();
                        }
                    } else {
                        if (responseObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new NotificationLogoutRunnable2(this), 0L);
                        } else if (responseObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The indicator is turned off even when the fragment is no longer active.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            idle = true;
        }
    }

    /**
     * Reloads messages from the database into the shared list and tags each with a day bucket from
     * its date: "0" today, "1" yesterday, "2" for 2 to 7 days, "3" for 8 to 30 days, "4"
     * otherwise, including future dates that give negative counts. For example, a date 10 days
     * back gives days = 10 and so bucket "3". An unparsable date makes daysSince return 0, which
     * lands in "0".
     */
    private void bindMessages() {
        messages.clear();
        messages.addAll(databaseHelper.getMessages());
        if (messages.size() > 0) {
            emptyView.setVisibility(View.GONE);

            for (int i = 0; i < messages.size(); i++) {
                // Only the text before the first space is passed, so any time part is dropped and
                // the date must be in yyyy-MM-dd form.
                long days = daysSince(messages.get(i).getNotificationDate().split(" ")[0]);
                if (days == 0) {
                    messages.get(i).setDay("0");
                } else if (days == 1) {
                    messages.get(i).setDay("1");
                } else if ((days > 1) && (days <= 7)) {
                    messages.get(i).setDay("2");
                } else if ((days > 7) && (days <= 30)) {
                    messages.get(i).setDay("3");
                } else {
                    messages.get(i).setDay("4");
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Shown when the store returns no messages. The adapter is still notified of the
            // cleared list.
            emptyView.setText(getString(R.string.noRecord));
            emptyView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when offline or while a task is running. An empty list on the first sync
     * uses the initial download; every other case uses the refresh.
     */
    final void loadMessagesIfNeeded() {
        if (networkStatus.isConnected()) {
            if (idle) {
                if (messages.size() > 0) {
                    // idle is cleared before execute, so a second call while this task runs
                    // returns without starting another.
                    idle = false;
                    new MessagesRefreshTask().execute();
                } else {
                    if (preferenceUtility.isPageRecorded("Messages")) {
                        idle = false;
                        new MessagesInitialSyncTask().execute();
                    } else {
                        idle = false;
                        new MessagesRefreshTask().execute();
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_messages, container, false);
        // analytics is set here and used in both tasks' doInBackground, so tasks must start after
        // onCreateView.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
        // Rebinding from the database on each resume shows the stored messages before any network
        // sync finishes.
        bindMessages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onStop() {
        super.onStop();
        // Clearing active makes results that arrive later skip most of their view updates.
        active = false;
    }

    /**
     * Needs emptyView, subtitleView, listView and refreshLayout already assigned, since the
     * helpers use them directly. It styles and wires the list, then after 1000 ms calls
     * loadMessagesIfNeeded on the main thread.
     */
    void initViews() {
        pageTitleView = getActivity().findViewById(R.id.textViewPageTitle);
        ((SpinKitView) getActivity().findViewById(R.id.spinKitLoader)).setVisibility(View.GONE);
        applyTypefaces();
        initListViews();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessagesIfNeeded();
            }
        }, 1000);
    }

    private void applyTypefaces() {
        emptyView.setTypeface(fontUtility.getDefaultFont());
        subtitleView.setTypeface(fontUtility.getDefaultFont());
        pageTitleView.setTypeface(fontUtility.getBoldFont());
    }

    private void initListViews() {
        pageTitleView.setText(getString(R.string.messages));
        loadingView.setVisibility(View.GONE);
        adapter = new NotificationAdapter(getActivity(), messages, translucentColor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NotificationClickListener(this));
        adapter = new NotificationAdapter(getActivity(), messages, translucentColor);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new EndOfListLoadListener(this));
        refreshLayout.setOnRefreshListener(new RefreshListener3(this));
    }

    /**
     * Wraps a Date in a Calendar that uses the default time zone and locale.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns whole days from the given yyyy-MM-dd date to today, positive for past dates; both
     * ends are parsed at midnight, so the time of day is ignored. For example, yesterday gives 1
     * and tomorrow gives -1, and any parse failure returns 0.
     */
    public static long daysSince(String date) {
        long difference = 0;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar task_date = toCalendar(myFormat.parse(date));
            // Today is formatted and then reparsed so it also sits at local midnight, matching the
            // parsed input.
            Calendar current_date = toCalendar(myFormat.parse(myFormat.format(Calendar.getInstance().getTime())));
            // 24 * 60 * 60 * 1000 = 86,400,000 ms per day. Rounding absorbs an hour gained or lost
            // to daylight saving.
            difference = Math.round((current_date.getTimeInMillis() - task_date.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
        } catch (Exception exception) {
        }
        return difference;
    }
}
