/*
 * Shows the stored achievement list, grouped by age, and keeps it filled from two web services.
 * Local data is read on every resume. Network loads start from initViews after a one-second delay,
 * and from loadAchievements, which runs one of two AsyncTasks depending on whether the list is
 * empty and whether a page index is recorded. Each task saves its parsed result through
 * databaseHelper and then rereads the list from there, so the displayed list is filled only from
 * the store. The canLoad flag keeps loadAchievements from starting a second task until the running
 * one finishes, and the resumed flag keeps responses that arrive after onStop from being saved or
 * shown.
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

import com.telvifen.parent.adapter.AchievementAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Achievement;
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

public class AchievementFragment extends BaseFragment2 {

    View rootView;
    TextView titleText, subtitleText, emptyText;
    LinearLayout progressLayout;
    /**
     * loadAchievements clears canLoad when it starts a task, and each task's onPostExecute sets it
     * again at its end. resumed is true between onResume and onStop and gates both saving and
     * display of responses.
     */
    Boolean canLoad = true, resumed = true;

    StickyListHeadersListView listView;
    AchievementAdapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Passed to the adapter in setupViews and refilled in place by refreshAchievements rather than
     * reassigned.
     */
    List<Achievement> achievements = new ArrayList<>();

    private FirebaseAnalytics analytics;

    /**
     * Reloads the list from databaseHelper and tags each entry with an age bucket through setDay.
     * adapter and emptyText must already be set, because both are dereferenced here.
     */
    private void refreshAchievements() {
        achievements.clear();
        achievements.addAll(databaseHelper.getAchievements());

        // When the store is empty, the empty text is shown and the adapter is still notified.
        if (achievements.size() > 0) {
            emptyText.setVisibility(View.GONE);

            // Group by age: today, yesterday, within a week, within a month, older
            for (int i = 0; i < achievements.size(); i++) {
                // Worked cases: 0 days gives "0", 1 gives "1", 5 gives "2", 10 gives "3" and 45
                // gives "4". A future date yields a negative count, fails every range check and
                // also lands in "4".
                long days = daysSince(achievements.get(i).getAddedOn());
                if (days == 0) {
                    achievements.get(i).setDay("0");
                } else if (days == 1) {
                    achievements.get(i).setDay("1");
                } else if (days > 1 && days <= 7) {
                    achievements.get(i).setDay("2");
                } else if (days > 7 && days <= 30) {
                    achievements.get(i).setDay("3");
                } else {
                    achievements.get(i).setDay("4");
                }
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after initViews has looked up titleText, because it is dereferenced here.
     */
    private void applyTypefaces() {
        emptyText.setTypeface(fontUtility.getDefaultFont());
        subtitleText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Hides the inline loader and wires the adapter and the click, scroll and swipe listeners to
     * this fragment. listView, progressLayout and swipeRefreshLayout must already be assigned.
     */
    private void setupViews() {
        titleText.setText(getString(R.string.achievement));

        progressLayout.setVisibility(View.GONE);

        adapter = new AchievementAdapter(getActivity(), achievements, translucentColor);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AchievementItemClickListener(this));
        listView.setOnScrollListener(new AchievementScrollListener(this));

        swipeRefreshLayout.setOnRefreshListener(new AchievementRefreshListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_achievement, container, false);

        // analytics is created here, before any task can run, because both tasks log an event from
        // doInBackground.
        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // Shows what the store already holds at once, without waiting for a network load.
        refreshAchievements();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cleared in onStop, not onPause. A task finishing after this point leaves both the store
        // and the list untouched.
        resumed = false;
    }


    /**
     * Used when the list is empty but a sync has happened before. It sends the page index from
     * preferenceUtility, saves with flag "1" and moves the key to its next page.
     */
    class AchievementSyncTask extends AsyncTask<String, String, String> {

        final AchievementFragment fragment = AchievementFragment.this;

        @Override
        protected void onPreExecute() {
            // The loader is shown only while resumed, but onPostExecute hides it whenever
            // progressLayout is non-null.
            if (resumed) {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Logs an event on the background thread with this screen's name and the full service
            // URL, before the request is sent.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchievementFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.achievementsSyncUrl);
            analytics.logEvent("Achievement_List", bundle);

            // The argument order must match the placeholders in achievementsDownParams: board,
            // parent, student, page index, MD5 of the guid, year id.
            return apiUtility.postData(
                    ServiceConfig.achievementsSyncUrl,
                    String.format(ServiceConfig.achievementsDownParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            preferenceUtility.getPageIndex("Achievement"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String response) {

            // A response that arrives after onStop is dropped whole, so nothing is saved from it.
            // Only the loader is hidden.
            if (progressLayout != null) {
                progressLayout.setVisibility(View.GONE);
            }
            if (resumed) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    // If Success is false, control moves to the Message checks. A missing key or
                    // malformed JSON throws JSONException, which is only printed, and the store
                    // stays as it was.
                    if (jObject.getBoolean("Success")) {

                        Gson gson = new Gson();
                        Type listType = new TypeToken<Collection<Achievement>>() {
                        }.getType();
                        // This local list shadows the field of the same name. The field changes
                        // only when refreshAchievements rereads the store after the save.
                        ArrayList<Achievement> achievements = gson.fromJson(
                                jObject.getString("Result"),
                                listType
                        );

                        // This task passes flag "1"; the refresh task passes "0" to the same call.
                        databaseHelper.saveAchievements(
                                achievements,
                                jObject.getString("SyncDateTime"),
                                "1"
                        );

                        // Advanced only after a successful save, so a failed or dropped response
                        // leaves the same page to be requested on the next load.
                        preferenceUtility.incrementPageIndex("Achievement");

                        if (resumed) {
                            refreshAchievements();
                        }

                        canLoad = true;
                    } else {
                        if (jObject.getString("Message").equals("Logout")) {
                            // Posting with zero delay runs the logout after this onPostExecute
                            // returns, from the main thread's message queue.
                            new Handler().postDelayed(new AchievementLogoutRunnable(this), 0);
                        } else if (jObject.getString("Message").equals("Not Found")) {
                            // Marks the end of paging for "Achievement".
                            preferenceUtility.resetPageRecord("Achievement");
                        } else if (jObject.getString("Message").equals("Access Denied")) {

                        }

                        canLoad = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Set even when the response was dropped or failed to parse, so the next
            // loadAchievements call can start a new task.
            canLoad = true;
        }
    }

    /**
     * Fetches changes since the stored sync time for "Achievement" and saves them with flag "0";
     * it never touches the page index. loadAchievements runs it when the list has entries, or when
     * the list is empty and no page index is recorded.
     */
    class AchievementRefreshTask extends AsyncTask<String, String, String> {
        final AchievementFragment owner = AchievementFragment.this;

        @Override
        protected void onPreExecute() {
            if (resumed && swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(true);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", AchievementFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.achievementsUrl);
            analytics.logEvent("Achievement_List", bundle);

            // Same argument order as the sync task, except that the fourth argument is the stored
            // sync date-time instead of a page index.
            return apiUtility.postData(
                    ServiceConfig.achievementsUrl,
                    String.format(ServiceConfig.achievementsUpParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            databaseHelper.getSyncDateTime("Achievement"),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPostExecute(String response) {

            if (resumed) {
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getBoolean("Success")) {

                        Gson gson = new Gson();
                        // Yields the same Collection<Achievement> type as the sync task's
                        // anonymous TypeToken, which Gson fills as an ArrayList.
                        Type listType = new AchievementListTypeToken2(this).getType();
                        ArrayList<Achievement> achievements = gson.fromJson(
                                jObject.getString("Result"),
                                listType
                        );

                        databaseHelper.saveAchievements(
                                achievements,
                                jObject.getString("SyncDateTime"),
                                "0"
                        );

                        if (resumed) {
                            refreshAchievements();
                        }
                    } else {
                        if (jObject.getString("Message").equals("Logout")) {
                            // There is no "Not Found" branch here, so a failed refresh leaves the
                            // page record as it is.
                            new Handler().postDelayed(new ForcedLogoutRedirectRunnable(this), 0);
                        } else if (jObject.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The spinner is stopped whether or not the response was used.
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }

            canLoad = true;
        }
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
     * Does nothing while offline or while canLoad is false. The choice, traced: a non-empty list
     * starts the refresh task; an empty list with a recorded page index starts the paged sync
     * task; an empty list without one starts the refresh task. canLoad is cleared before execute,
     * so any call that arrives before the task's onPostExecute is ignored.
     */
    final void loadAchievements() {

        if (networkStatus.isConnected() && canLoad) {
            if (achievements.size() > 0) {
                canLoad = false;
                new AchievementRefreshTask().execute();
            } else if (preferenceUtility.isPageRecorded("Achievement")) {
                canLoad = false;
                new AchievementSyncTask().execute();
            } else {
                canLoad = false;
                new AchievementRefreshTask().execute();
            }
        }
    }

    void initViews() {
        // The title and loader are looked up on the host activity, not in rootView.
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        final SpinKitView spinKitView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spinKitView.setVisibility(View.GONE);

        applyTypefaces();
        setupViews();

        // The network load waits one second on a handler for the calling thread. If the fragment
        // stops in the meantime, the load still runs, but the resumed check drops its response.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAchievements();
            }
        }, 1000);
    }

    /**
     * Counts whole calendar days from a yyyy-MM-dd date to today. Both sides are local midnights,
     * because today is formatted and reparsed to drop its time. Parsing reads from the start of
     * the string, so trailing text such as a time part is ignored. Example: a date one week back
     * gives 604800000 ms, and dividing by 86400000 gives 7.
     */
    public static long daysSince(String achievementDate) {
        long difference = 0L;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar pastCalendar = toCalendar(myFormat.parse(achievementDate));
            Calendar currentCalendar = toCalendar(myFormat.parse(myFormat.format(Calendar.getInstance().getTime())));
            long miliSecDifference = currentCalendar.getTimeInMillis() - pastCalendar.getTimeInMillis();
            // Rounding absorbs an hour gained or lost at a daylight-saving switch.
            difference = Math.round(miliSecDifference / (double) (24 * 60 * 60 * 1000));
        } catch (Exception e) {
            // unparseable dates count as today
        }
        return difference;
    }
}
