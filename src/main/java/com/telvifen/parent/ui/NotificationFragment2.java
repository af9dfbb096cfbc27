/*
 * Shows the notifications stored in the local database, grouped by age, and keeps them in step
 * with the server. initView wires the views, schedules a daily alarm, joins the stored student ids
 * and loads the list. Each onResume queues startSync, which starts either a paged download or an
 * incremental refresh. Both tasks save to the database and then rebuild the list from it. The
 * loadingInProgress gate stops tasks from overlapping, and the visible flag drops results that
 * arrive after onStop. A server rights-change flag triggers a student resync, which can switch the
 * selected student and restart MainActivity_.
 */
package com.telvifen.parent.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.MainActivity_;
import com.telvifen.parent.adapter.NotificationAdapter2;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.common.UpdateDialog;
import com.telvifen.parent.model.Notification;
import com.telvifen.parent.model.Student;
import com.telvifen.parent.receiver.NotifyReceiver;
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

public class NotificationFragment2 extends BaseFragment2 {
    public static int sortOrder = 1;
    public static int requestCodeNotification = 101;
    /**
     * Shared with the adapter: categorizeNotifications clears and refills this same list, so the
     * adapter built in setupViews sees every reload without being replaced.
     */
    List<Notification> notifications = new ArrayList<>();
    StickyListHeadersListView listView;
    NotificationAdapter2 adapter;
    TextView titleView, dateView, emptyView;
    LinearLayout loadingLayout;
    SwipeRefreshLayout refreshLayout;
    private FirebaseAnalytics analytics;
    /**
     * Gate for startSync. True means no notification task is running. Each sync path sets it false
     * before executing, and the tasks' onPostExecute sets it back to true whatever the outcome.
     */
    Boolean loadingInProgress = true;
    View rootView;
    ArrayList<Student> students = new ArrayList<>();
    /**
     * Comma-joined ids of all stored students, built in initView and sent by both notification
     * tasks; ids 11 and 12 give "11,12".
     */
    String studentIds = "";
    /**
     * Compared against a package literal in the result handlers to choose BoardSyncTask or
     * StudentSyncTask when the server flags changed rights.
     */
    String packageName = "com.example.app.main";
    /**
     * True from onResume until onStop. Task callbacks check it before parsing and saving, so
     * results that arrive while stopped are dropped, not stored.
     */
    Boolean visible = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only inflates the layout and shows the update dialog; the views are wired later in
        // initView, which finds the title through the activity.
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        // A non-cancelable update dialog is built and shown every time the view is created.
        UpdateDialog dialog = new UpdateDialog(getActivity());
        dialog.setShowUpdated(true);
        dialog.setCancelable(false);
        dialog.setTitle((CharSequence) "New update available");
        dialog.setMessage("Download this update for new features");
        dialog.show();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Each resume queues one startSync after 2000 ms on the main thread. Several resumes queue
        // several calls, but the loadingInProgress gate lets only one task start while another is
        // running.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startSync();
            }
        }, 2000);
    }


    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Registers a repeating daily broadcast to NotifyReceiver at 09:00 local time, unless a
     * PendingIntent matching this intent already exists.
     */
    private void scheduleDailyAlarm() {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, NotifyReceiver.class);

        intent.putExtra("alex", "Jordan good");

        // FLAG_NO_CREATE returns null instead of creating a PendingIntent when none matches, so a
        // non-null result means the alarm is already registered and nothing is rescheduled.
        boolean alarmRunning = (PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_NO_CREATE) != null);
        if (alarmRunning == false) {
            AppLogger.logDebug("alarmRunning", " - " + alarmRunning);

            PendingIntent pendingIntent = PendingIntent.getBroadcast(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            intent.setData(Uri.parse("custom://" + System.currentTimeMillis()));

            // Drops any alarm that holds the same PendingIntent before the repeating one is set.
            alarmManager.cancel(pendingIntent);


            Calendar calendar = Calendar.getInstance();
            Calendar now = Calendar.getInstance();


            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            // If 09:00 has already passed today, the first trigger moves to tomorrow. At 14:30 it
            // first fires at 09:00 the next day; at 08:00 it fires in one hour.
            if (now.after(calendar)) {
                Log.d("Hey", "Added a day");
                calendar.add(Calendar.DATE, 1);

            }


            // One day in milliseconds: 60 × 60 × 24 × 1000 = 86,400,000.
            int interval = (60 * 60 * 24 * 1000);

            // RTC_WAKEUP uses wall-clock time and wakes the device for each trigger.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar
                    .getTimeInMillis(), interval, pendingIntent);
        }
    }

    /**
     * Requires emptyView, dateView and titleView to be assigned already; initView looks up
     * titleView just before calling this.
     */
    private void applyTypefaces() {
        emptyView.setTypeface(fontUtility.getDefaultFont());
        dateView.setTypeface(fontUtility.getDefaultFont());
        titleView.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Creates the adapter over the shared notifications list, so categorizeNotifications, which
     * calls adapter.notifyDataSetChanged, must run after this.
     */
    private void setupViews() {

        scheduleDailyAlarm();
        titleView.setText(getString(R.string.menu_notification));
        loadingLayout.setVisibility(View.GONE);
        adapter = new NotificationAdapter2(getActivity(), notifications);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new NotificationItemClickListener(this));

        adapter = new NotificationAdapter2(getActivity(), notifications);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new ScrollLoadListener(this));

        // A swipe starts an incremental refresh directly, without going through startSync's
        // network and gate checks; that task's onPostExecute stops the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new NotificationRefreshTask().execute();
            }
        });


    }

    /**
     * Must run after the fragment's list, empty, date, loading and refresh views are assigned,
     * because applyTypefaces and setupViews use them. The order inside matters as well: setupViews
     * creates the adapter that categorizeNotifications notifies.
     */
    void initView() {
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        SpinKitView spinKitView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);
        applyTypefaces();
        setupViews();
        try {
            // studentIds is rebuilt from the stored students. With no students the earlier value
            // stays, which is empty on first use. A failed database read is printed, and the list
            // load below still runs.
            students.clear();

            students.addAll(databaseHelper.getStudents());

            for (int i = 0; i < students.size(); i++) {
                if (i == 0)
                    studentIds = students.get(i).getStudentId();
                else
                    studentIds = studentIds + "," + students.get(i).getStudentId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        categorizeNotifications();
    }

    /**
     * Starts a task only when online and no notification task is running. With an empty list and
     * page index 1 it runs the paged download; otherwise it runs the refresh keyed on the last
     * sync time. A fresh install with no rows downloads page 1; once that succeeds the index is 2,
     * so later calls refresh.
     */
    final void startSync() {
        if (networkStatus.isConnected() && loadingInProgress) {
            if (notifications.size() > 0) {
                // The gate is cleared before execute so a second queued startSync cannot launch an
                // overlapping task.
                loadingInProgress = false;
                new NotificationRefreshTask().execute();
            } else {
                if (preferenceUtility.getPageIndex("Notification") == 1) {
                    loadingInProgress = false;
                    new NotificationSyncTask().execute();
                } else {
                    loadingInProgress = false;
                    new NotificationRefreshTask().execute();
                }
            }
        }
    }

    /**
     * Reloads every notification from the database into the shared list, tags each with an age
     * bucket through setDay, toggles the empty view and notifies the adapter. Any exception is
     * printed and leaves the list as far as it was filled.
     */
    private void categorizeNotifications() {

        try {
            notifications.clear();
            notifications.addAll(databaseHelper.getNotifications());
            if (notifications.size() > 0) {
                emptyView.setVisibility(View.GONE);
                //0 today, 1 yesterday, 2 within a week, 3 within a month, 4 older
                for (int i = 0; i < notifications.size(); i++) {
                    // Only the text before the first space is used, so a date-time value is
                    // compared by calendar day alone. A notification 3 days old gets "2", 10 days
                    // gets "3" and 45 days gets "4". A future date gives a negative count and
                    // falls into "4"; an unparseable one gives 0 and falls into "0".
                    long days = daysSince(notifications.get(i).getNotificationDate().split(" ")[0]);
                    if (days == 0)
                        notifications.get(i).setDay("0");
                    else if (days == 1)
                        notifications.get(i).setDay("1");
                    else if (days > 1 && days <= 7)
                        notifications.get(i).setDay("2");
                    else if (days > 7 && days <= 30)
                        notifications.get(i).setDay("3");
                    else
                        notifications.get(i).setDay("4");
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts whole days from sDate, read as yyyy-MM-dd, to today. Today is reformatted and
     * reparsed so that both sides sit at local midnight. The result is positive for past dates,
     * negative for future ones, and 0 when parsing fails.
     */
    public static long daysSince(String sDate) {
        long diff = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar c1 = toCalendar(sdf.parse(sDate));
            Calendar c2 = toCalendar(sdf.parse(sdf.format(Calendar.getInstance().getTime())));

            // Rounded to the nearest day, so an hour gained or lost to daylight saving does not
            // change the count. Dates 3 days apart give 259,200,000 / 86,400,000 = 3.
            diff = Math.round((c2.getTimeInMillis() - c1.getTimeInMillis())
                    / (double) (1000 * 60 * 60 * 24));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return diff;
    }

    /**
     * Wraps the Date in a Calendar for the default time zone so daysSince can subtract millisecond
     * values.
     */
    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Fetches notifications changed since the stored sync time, saves them and rebuilds the list.
     * It is started from startSync or a swipe, and its onPostExecute always ends the swipe spinner
     * and reopens the gate.
     */
    class NotificationRefreshTask extends AsyncTask<String, String, String> {

        NotificationFragment2 getFragment() {
            return NotificationFragment2.this;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NotificationFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.dailyNotificationUrl);
            analytics.logEvent("Notification", params2);
            // Request fields in order: the board, parent and student ids from preferences, the
            // stored Notification sync time, studentIds, apiUtility.md5 of the stored GUID, and
            // the year id, laid out by dailyNotificationUpParams.
            return apiUtility.postData(ServiceConfig.dailyNotificationUrl,
                    String.format(ServiceConfig.dailyNotificationUpParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            databaseHelper.getSyncDateTime("Notification"),
                            studentIds,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {

            // Results that arrive while the fragment is stopped are discarded without being saved.
            if (visible) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getBoolean("Success")) {
                        com.google.gson.Gson jConvert = new com.google.gson.Gson();
                        // The token's type is Collection<Notification>, for which Gson builds an
                        // ArrayList by default; the cast relies on that.
                        Type listType = new NotificationListTypeToken(this).getType();
                        ArrayList<Notification> notificationList = (ArrayList<Notification>) jConvert.fromJson(jObj.getString("Result"), listType);
                        // Rows are stored together with the server's SyncDateTime, and the list is
                        // then rebuilt from the database rather than from this response.
                        databaseHelper.saveNotifications(notificationList, jObj.getString("SyncDateTime")); //update database


                        if (visible) {
                            categorizeNotifications(); //update list
                        }

                    } else {
                        if (jObj.getString("Message").equals("Logout")) {
                            // A "Logout" message schedules ParentLogoutRedirect on the main thread
                            // with no delay, so it runs after this callback returns.
                            new Handler().postDelayed(new ParentLogoutRedirect(this), 0);
                        } else if (jObj.getString("Message").equals("Access Denied")) {

                        }
                    }

                    // Read on every response, whether it succeeded or not. A missing
                    // IsChangeRights throws JSONException, which is printed and skips the rest.
                    if (jObj.getInt("IsChangeRights") == 1) {
                        // When rights change, the stored students are reloaded: through
                        // BoardSyncTask when packageName equals the school package literal, and
                        // through StudentSyncTask otherwise.
                        if ("com.example.school.parent".equals(packageName)) {
                            new BoardSyncTask().execute();
                        } else {
                            new StudentSyncTask().execute();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when not visible, so the swipe spinner is always stopped, and the gate
            // reopens so the next startSync can run.
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            loadingInProgress = true;
        }

    }

    /**
     * Downloads one page of notifications by page index; startSync uses it only when the list is
     * empty and the index is 1. On success the index advances, and a "Not Found" reply resets the
     * page record.
     */
    class NotificationSyncTask extends AsyncTask<String, String, String> {
        final NotificationFragment2 owner = NotificationFragment2.this;

        @Override
        protected void onPreExecute() {
            // The loading layout is shown only while visible; onPostExecute hides it in every
            // case.
            if (visible) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NotificationFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.dailyNotificationListUrl);
            analytics.logEvent("Notification", params2);
            // Uses the same fields as the refresh request, except that the Notification page index
            // replaces the sync time; it posts to the list URL using dailyNotificationDownParams.
            return apiUtility.postData(ServiceConfig.dailyNotificationListUrl,
                    String.format(ServiceConfig.dailyNotificationDownParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getPageIndex("Notification"),
                            studentIds,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                // Hidden first, outside the visible check and with errors printed, so the loader
                // is not left showing.
                loadingLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (visible) {
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getBoolean("Success")) {
                        com.google.gson.Gson jConvert = new com.google.gson.Gson();
                        Type listType = new NotificationLoadCallback(this).getType();
                        ArrayList<Notification> notificationList = (ArrayList<Notification>) jConvert.fromJson(jObj.getString("Result"), listType);
                        databaseHelper.saveNotifications(notificationList, jObj.getString("SyncDateTime")); //update database
                        // Once the index is past 1, later startSync calls run the refresh instead
                        // of downloading a page, even if the list is still empty.
                        preferenceUtility.incrementPageIndex("Notification");
                        if (visible) {
                            categorizeNotifications(); //update list
                        }


                        loadingInProgress = true;
                    } else {
                        if (jObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new SessionExpiredRunnable2(this), 0);
                        } else if (jObj.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("Notification");
                        } else if (jObj.getString("Message").equals("Access Denied")) {

                        }
                        loadingInProgress = true;
                    }

                    if (jObj.getInt("IsChangeRights") == 1) {

                        if ("com.example.school.parent".equals(packageName)) {
                            new BoardSyncTask().execute();
                        } else {
                            new StudentSyncTask().execute();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reopens the gate on every outcome, including when the fragment is stopped or parsing
            // fails.
            loadingInProgress = true;
        }

    }

    /**
     * Reloads the parent's students from the server and stores them. It then republishes the
     * joined board and parent ids, and keeps the selected student if that student is still listed;
     * otherwise it selects the first student and restarts MainActivity_.
     */
    class StudentSyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            Bundle params2 = new Bundle();
            params2.putString("screenId", NotificationFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.loginDetailsWithParentUrl);
            analytics.logEvent("Notification", params2);
            // Sends only the parent and board ids from preferences, formatted by
            // loginDetailsWithParentParams.
            return apiUtility.postData(ServiceConfig.loginDetailsWithParentUrl,
                    String.format(ServiceConfig.loginDetailsWithParentParams, preferenceUtility.getParentId(), preferenceUtility.getBoardId()));

        }

        @Override
        protected void onPostExecute(String result) {

            // A null or empty response, or a stopped fragment, leaves the stored students and
            // preferences unchanged.
            if (visible && result != null) {
                try {

                    if (!result.equalsIgnoreCase("")) {
                        JSONObject jsonObj = new JSONObject(result);
                        if (jsonObj.getBoolean("Success")) {
                            com.google.gson.Gson jsonConvert = new com.google.gson.Gson();
                            Type listType = new StudentTypeToken(this).getType();
                            // The students are saved before the selection logic runs, so the
                            // database holds the new list even when the activity restarts below.
                            ArrayList<Student> studentList = (ArrayList<Student>) jsonConvert.fromJson(jsonObj.getString("Result"), listType);
                            databaseHelper.saveStudents(studentList);
                            preferenceUtility.setLoggedIn(true);
                            boolean gotStudent = false;
                            if (studentList.size() > 0) {
                                int k;

                                //Update Preferences
                                String boards = "";
                                // Board ids are joined in list order with duplicates kept:
                                // students on boards 5, 5 and 7 give "5,5,7". Parent ids are
                                // joined the same way.
                                for (k = 0; k < studentList.size(); k++) {
                                    if (boards.equals(""))
                                        boards = studentList.get(k).getBoardId();
                                    else {
                                        boards = boards + "," + studentList.get(k).getBoardId();
                                    }
                                }

                                String parents = "";
                                for (k = 0; k < studentList.size(); k++) {
                                    if (parents.equals(""))
                                        parents = studentList.get(k).getParentId();
                                    else {
                                        parents = parents + "," + studentList.get(k).getParentId();
                                    }
                                }

                                preferenceUtility.setSocketBoardIds(boards);
                                preferenceUtility.setSocketParentIds(parents);
                                int j;
                                //check if previous student still in list, if yes continue with same else switch to first
                                for (j = 0; j < studentList.size(); j++) {

                                    // The first student whose id equals the stored one is kept,
                                    // and the selection preferences are rewritten from the server
                                    // copy, so board, class, logo, photo and board name follow any
                                    // change.
                                    if (preferenceUtility.getStudentId().equals(studentList.get(j).getStudentId())) {
                                        gotStudent = true;
                                        Student s = studentList.get(j);
                                        preferenceUtility.setStudentId(s.getStudentId());
                                        preferenceUtility.setParentId(s.getParentId());
                                        preferenceUtility.setBoardId(s.getBoardId());
                                        preferenceUtility.setClassDivisionId(s.getClassDivisionId());
                                        preferenceUtility.setSchoolLogo(s.getSchoolLogo());
                                        preferenceUtility.setStudentPhoto(s.getStudentPhoto());
                                        preferenceUtility.setBoardName(s.getBoardName());

                                        break;
                                    }
                                }
                            } else {
                                AppLogger.logDebug("StudentList", "there are no student");
                            }
                            if (studentList.size() > 0) {
                                // When there is no match, the first student becomes the selection
                                // and the current activity is replaced by a fresh MainActivity_;
                                // the finish cast requires context to be an Activity.
                                if (!gotStudent) {
                                    Student s = studentList.get(0);
                                    preferenceUtility.setStudentId(s.getStudentId());
                                    preferenceUtility.setParentId(s.getParentId());
                                    preferenceUtility.setBoardId(s.getBoardId());
                                    preferenceUtility.setClassDivisionId(s.getClassDivisionId());
                                    preferenceUtility.setSchoolLogo(s.getSchoolLogo());
                                    preferenceUtility.setStudentPhoto(s.getStudentPhoto());
                                    preferenceUtility.setBoardName(s.getBoardName());
                                    Intent intent = new Intent(context, MainActivity_.class);
                                    startActivity(intent);
                                    ((Activity) (context)).finish();
                                }
                            }
                            // Sent after every successful response, including after the restart
                            // above, telling listeners through a local broadcast to reload
                            // profiles.
                            Intent intent = new Intent("refreshProfiles");
                            android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Works like StudentSyncTask but fetches students by mobile number, registration id and GUID.
     * The id joining and student selection in onPostExecute follow the same steps.
     */
    class BoardSyncTask extends AsyncTask<String, String, String> {
        String selectedIds = "";

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the request and collects the distinct board ids of
            // the stored students in first-seen order: boards 5, 5 and 7 give "5,7".
            ArrayList<Student> studentList = new ArrayList<Student>();
            studentList = databaseHelper.getStudents();

            if (studentList.size() > 0) {
                ArrayList<String> possibleDups = new ArrayList<>();

                for (int i = 0; i < studentList.size(); i++) {
                    if (!possibleDups.contains(studentList.get(i).getBoardId())) {
                        possibleDups.add(studentList.get(i).getBoardId());
                        if (selectedIds.equals(""))
                            selectedIds = studentList.get(i).getBoardId();
                        else
                            selectedIds += "," + studentList.get(i).getBoardId();
                    }
                }

            }
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", NotificationFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.loginDetailsWithMobileUrl);
            analytics.logEvent("Notification", params2);
            // With no stored students, selectedIds falls back to the board id held in preferences.
            if (selectedIds.equalsIgnoreCase("")) {
                selectedIds += preferenceUtility.getBoardId();
                AppLogger.logDebug("enter", "enter");
            }
            AppLogger.logDebug("boardIDS", "boardIDS");
            // The request fields are the mobile number, registration id and GUID, laid out by
            // deviceRegisterParams.
            return apiUtility.postData(ServiceConfig.loginDetailsWithMobileUrl,
                    String.format(ServiceConfig.deviceRegisterParams, preferenceUtility.getMobile(), preferenceUtility.getRegId(), preferenceUtility.getGuid()));

        }

        @Override
        protected void onPostExecute(String result) {
            if (visible) {
                try {
                    // Hides the loader only while visible, inside the try, so a failure here or in
                    // parsing is printed and the rest is skipped.
                    loadingLayout.setVisibility(View.GONE);
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("Success")) {
                        com.google.gson.Gson jConvert = new com.google.gson.Gson();
                        Type listTypeStudent = new StudentTypeTokenAlt(this).getType();
                        ArrayList<Student> studentList = (ArrayList<Student>) jConvert.fromJson(json.getString("Result"), listTypeStudent);

                        databaseHelper.saveStudents(studentList);
                        preferenceUtility.setLoggedIn(true);
                        boolean gotStudent = false;
                        if (studentList.size() > 0) {
                            int k;

                            //Update Preferences
                            String boards = "";
                            // Board and parent ids are joined here with duplicates kept, unlike
                            // the distinct list built in onPreExecute.
                            for (k = 0; k < studentList.size(); k++) {
                                if (boards.equals(""))
                                    boards = studentList.get(k).getBoardId();
                                else {
                                    boards = boards + "," + studentList.get(k).getBoardId();
                                }
                            }

                            String parents = "";
                            for (k = 0; k < studentList.size(); k++) {
                                if (parents.equals(""))
                                    parents = studentList.get(k).getParentId();
                                else {
                                    parents = parents + "," + studentList.get(k).getParentId();
                                }
                            }

                            preferenceUtility.setSocketBoardIds(boards);
                            preferenceUtility.setSocketParentIds(parents);
                            int j;
                            //check if previous student still in list, if yes continue with same else switch to first
                            for (j = 0; j < studentList.size(); j++) {

                                // Same selection rule as in StudentSyncTask: the stored student is
                                // kept when listed; otherwise the first student is taken and
                                // MainActivity_ restarts.
                                if (preferenceUtility.getStudentId().equals(studentList.get(j).getStudentId())) {
                                    gotStudent = true;
                                    Student s = studentList.get(j);
                                    preferenceUtility.setStudentId(s.getStudentId());
                                    preferenceUtility.setParentId(s.getParentId());
                                    preferenceUtility.setBoardId(s.getBoardId());
                                    preferenceUtility.setClassDivisionId(s.getClassDivisionId());
                                    preferenceUtility.setSchoolLogo(s.getSchoolLogo());
                                    preferenceUtility.setStudentPhoto(s.getStudentPhoto());
                                    preferenceUtility.setBoardName(s.getBoardName());

                                    break;
                                }
                            }
                        } else {
                            AppLogger.logDebug("StudentList", "there are no student");
                        }
                        if (studentList != null) {
                            if (studentList.size() > 0) {
                                if (!gotStudent) {
                                    Student s = studentList.get(0);
                                    preferenceUtility.setStudentId(s.getStudentId());
                                    preferenceUtility.setParentId(s.getParentId());
                                    preferenceUtility.setBoardId(s.getBoardId());
                                    preferenceUtility.setClassDivisionId(s.getClassDivisionId());
                                    preferenceUtility.setSchoolLogo(s.getSchoolLogo());
                                    preferenceUtility.setStudentPhoto(s.getStudentPhoto());
                                    preferenceUtility.setBoardName(s.getBoardName());
                                    Intent intent = new Intent(context, MainActivity_.class);
                                    startActivity(intent);
                                    ((Activity) (context)).finish();
                                }
                            }
                        }
                        // Sent after every successful response so that listeners reload student
                        // profiles.
                        Intent intent = new Intent("refreshProfiles");
                        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
