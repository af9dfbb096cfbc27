/*
 * Shows MyBox items grouped by age and keeps them in step with the server. Rows are always read
 * back from databaseHelper; refreshDisplay reloads them and tags each with an age bucket.
 * LoadMyBoxTask fetches the next page by page index, and RefreshMyBoxTask asks for changes since
 * the stored sync time. Both save to the database before redisplaying. canLoad lets startLoad run
 * one task at a time, and resumed keeps task callbacks away from the UI while the fragment is
 * stopped.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.adapter.MyBoxAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.MyBox;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MyBoxFragment extends BaseFragment2 {

    /**
     * Widget fields are not looked up here; a subclass such as NotificationFragment assigns them
     * before initViews and sets them to null in onDestroyView.
     */
    StickyListHeadersListView listView;
    SwipeRefreshLayout swipeRefresh;
    TextView noDataText;
    TextView pleaseWaitText;
    LinearLayout bottomRefreshLayout;

    MyBoxAdapter adapter;
    TextView titleText;
    /**
     * The adapter is built on this same list, and refreshDisplay clears and refills it in place so
     * notifyDataSetChanged picks up the new rows.
     */
    List<MyBox> boxes = new ArrayList<MyBox>();
    /**
     * canLoad is false while a sync task runs, and each task sets it back when it finishes.
     * resumed turns false in onStop so task callbacks skip view updates.
     */
    Boolean canLoad = true, resumed = true;

    View rootView;
    private FirebaseAnalytics analytics;


    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Picks a task. If rows are already shown, it fetches changes since the last sync. If there
     * are none, it loads the next page when a MyBox page record exists, and otherwise does a full
     * refresh. It does nothing when offline or while a task is running.
     */
    final void startLoad()
    {
        if(networkStatus.isConnected() && canLoad)
        {
            if(boxes.size() > 0) {
                canLoad = false;
                new RefreshMyBoxTask().execute(new String[0]);
            } else if (preferenceUtility.isPageRecorded("MyBox")) {
                canLoad = false;
                new LoadMyBoxTask().execute(new String[0]);
            } else {
                canLoad = false;
                new RefreshMyBoxTask().execute(new String[0]);
            }
        }
    }

    /**
     * Replaces the list with the database contents and assigns each row's day bucket, or shows the
     * no-record message when the list is empty.
     */
    void refreshDisplay()
    {
        boxes.clear();
        boxes.addAll(databaseHelper.getMyBoxes());

        if(boxes.size() > 0)
        {
            noDataText.setVisibility(View.GONE);
            for(int i=0; i<boxes.size(); i++){
                // Keeps the text before the first space, which is the date part that daysSince
                // parses.
                String[] lastShowNotificationDate = boxes.get(i).getNotificationDate().split(" ");
                // A future date gives a negative diff and falls to "4". An unparsable date gives 0
                // and falls to "0". Ten days ago gives 10, which is "3".
                long diff = daysSince(lastShowNotificationDate[0]);

                // Group by age: today, yesterday, within a week, within a month, older
                if(diff == 0)
                {
                    boxes.get(i).setDay("0");
                } else if(diff == 1){
                    boxes.get(i).setDay("1");
                } else if(diff > 1 && diff <= 7){
                    boxes.get(i).setDay("2");
                } else if(diff > 7 && diff <= 30){
                    boxes.get(i).setDay("3");
                }
                else {
                    boxes.get(i).setDay("4");
                }
            }
            adapter.notifyDataSetChanged();
        }
        else
        {
            // Notified even when empty, so rows deleted from the database vanish from the list.
            adapter.notifyDataSetChanged();
            noDataText.setText(getString(R.string.noRecord));
            noDataText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_mybox, container, false);
        // Both tasks log to analytics in doInBackground, so it must be set before any task starts.
        analytics = FirebaseAnalytics.getInstance(getContext());
        return rootView;

    }

    /**
     * Runs once the widget fields are bound. It reads the page title from the host activity, hides
     * the activity's loader and fills the list from the database before any network call.
     */
    void initViews()
    {
        titleText = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        SpinKitView spin = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        spin.setVisibility(View.GONE);

        applyTypefaces();
        setupViews();
        // Must follow setupViews, which creates the adapter that refreshDisplay notifies.
        refreshDisplay();
    }

    private void applyTypefaces()
    {
        noDataText.setTypeface(fontUtility.getDefaultFont());
        pleaseWaitText.setTypeface(fontUtility.getDefaultFont());
        titleText.setTypeface(fontUtility.getBoldFont());
    }

    private void setupViews()
    {
        titleText.setText(getString(R.string.menu_my_box));

        bottomRefreshLayout.setVisibility(View.GONE);

        adapter = new MyBoxAdapter(getActivity(), boxes);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NotificationClickListener2(this));
        adapter = new MyBoxAdapter(getActivity(), boxes);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MyBoxScrollListener(this));
        swipeRefresh.setOnRefreshListener(new RefreshListener4(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // resumed is set first so a task started by the delayed runnable updates the UI. The
        // runnable runs one second later on this thread's looper.
        new Handler().postDelayed(new MyBoxLoadRunnable(this), 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Tasks still finish while the fragment is stopped, but they skip all parsing and view
        // updates and only reset canLoad.
        resumed = false;
    }

    /**
     * Fetches one page of MyBox items for the stored page index. The analytics event is logged on
     * the background thread before the POST.
     */
    class LoadMyBoxTask extends AsyncTask<String, String, String> {
        final MyBoxFragment fragment = MyBoxFragment.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", MyBoxFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl+ServiceConfig.boxSyncUrl);
            analytics.logEvent("My_Box", params1);
            // The arguments follow boxDownParams' placeholder order: board, parent, student, page
            // index, md5 of the guid, year.
            return apiUtility.postData(ServiceConfig.boxSyncUrl, String.format(ServiceConfig.boxDownParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(), preferenceUtility.getPageIndex("MyBox"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(resumed){
                bottomRefreshLayout.setVisibility(View.VISIBLE);}
        }

        @Override
        protected void onPostExecute(String result) {
            // Null after the subclass's onDestroyView, so it is guarded here.
            if(bottomRefreshLayout != null) {
                bottomRefreshLayout.setVisibility(View.GONE);
            }
            if(resumed) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        Type listType = new TypeToken<Collection<MyBox>>() {
                        }.getType();

                        ArrayList<MyBox> resultData = converter.fromJson(jsonObject.getString("Result"), listType);
                        ArrayList<MyBox> deleteData = converter.fromJson(jsonObject.getString("DeleteResult"), listType);

                        // Only a non-empty page is saved, with its deletions, and advances the
                        // page index. An empty page resets the MyBox page record instead.
                        if (resultData.size() > 0) {

                            databaseHelper.saveMyBoxes(resultData, deleteData, jsonObject.getString("SyncDateTime"));

                            preferenceUtility.incrementPageIndex("MyBox");
                            if (resumed) refreshDisplay();

                        } else {
                            preferenceUtility.resetPageRecord("MyBox");
                        }
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            // Posted with no delay so logout and navigation run after
                            // onPostExecute has returned.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preferenceUtility.logout();

                                    Intent intent = new Intent(getActivity(), LoginActivity_.class);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }, 0);

                        } else if (jsonObject.getString("Message").equals("Not Found")) {
                            preferenceUtility.resetPageRecord("MyBox");
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                        canLoad = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset on every path, including while stopped or when parsing throws JSONException,
            // so later loads are not blocked.
            canLoad = true;
        }
    }

    /**
     * Asks the server for MyBox changes since the stored sync time, then redisplays from the
     * database.
     */
    class RefreshMyBoxTask extends AsyncTask<String, String, String> {

        // Outer fragment, used by the logout runnable
        final MyBoxFragment fragment = MyBoxFragment.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle params1 = new Bundle();
            params1.putString("screenId", MyBoxFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl+ServiceConfig.boxUrl);
            analytics.logEvent("My_Box", params1);
            // Sends databaseHelper's stored MyBox sync time in place of a page index, in the order
            // of boxUpParams.
            return apiUtility.postData(ServiceConfig.boxUrl, String.format(ServiceConfig.boxUpParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("MyBox"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(resumed) {
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(true);
                }
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if(resumed) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        Gson converter = new Gson();
                        Type listType = new MyBoxListTypeToken(this).getType();

                        ArrayList<MyBox> resultData = converter.fromJson(jsonObject.getString("Result"), listType);
                        ArrayList<MyBox> deleteData = converter.fromJson(jsonObject.getString("DeleteResult"), listType);
                        // Unlike the paged load, this saves whatever came back, even empty lists,
                        // together with the returned SyncDateTime.
                        databaseHelper.saveMyBoxes(resultData, deleteData, jsonObject.getString("SyncDateTime"));
                        if (resumed) refreshDisplay();
                    } else {
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new MyBoxLogoutRunnable(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Stopped regardless of resumed, so the spinner never stays on. It is guarded because
            // onDestroyView can null the layout.
            if(swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            canLoad = true;
        }
    }

    // Whole days from the given yyyy-MM-dd date until today; 0 if it cannot be parsed
    public static long daysSince(String date)  {
        try{
        // A new formatter for each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar then = toCalendar(sdf.parse( date));

        // Formatting today and parsing it back drops the time of day, so both calendars sit at
        // local midnight. Yesterday's date gives 86400000 ms, which rounds to 1.
        Calendar today = toCalendar(sdf.parse( sdf.format(Calendar.getInstance().getTime()) ));

        // Rounded to whole days, so an hour gained or lost to daylight saving does not change the count.
        return Math.round((today.getTimeInMillis() - then.getTimeInMillis()) / 86400000d);
        }
        catch (Exception e)
        {
            // A null date also ends here, since parsing null throws.
            return 0;
        }
    }

}
