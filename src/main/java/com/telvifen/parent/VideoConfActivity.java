/*
 * Lets the parent send a video-conference response with today's date and a start and end time,
 * over a grid of fixed five-minute slots. onCreate builds the grid adapter, fills twelve slots,
 * registers for networkChangeNew broadcasts and logs an analytics event. Tapping submit stamps
 * today's date and runs SaveVideoConfTask, which posts the response for the conference held in the
 * static videoConf, shows the server's message and closes the screen on success.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.adapter.TimeSlotAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.TimeSlot;
import com.telvifen.parent.model.VideoConf;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class VideoConfActivity extends ThemedActivity {

    /**
     * Static, so it outlives any single instance; the id sent on submit is whatever it holds at
     * that moment.
     */
    public static VideoConf videoConf = new VideoConf();
    @ViewById(R.id.textViewTitle)
    TextView titleView;
    @ViewById(R.id.linearLayoutOfflineStrip)
    TextView offlineView;
    @ViewById(R.id.textViewHolidayTime)
    TextView subtitleView;
    @ViewById(R.id.buttonSubmit)
    CircularProgressButton submitButton;
    @ViewById(R.id.gridViewTimeSlots)
    GridView timeSlotGrid;
    ArrayList<TimeSlot> timeSlots = new ArrayList<>();
    SpinKitView loadingView;
    TimeSlotAdapter timeSlotAdapter;
    private BroadcastReceiver networkReceiver = new VideoConfNetworkReceiver(this);
    private FirebaseAnalytics analytics;
    Boolean hasLoaded = true;
    /**
     * Overwritten with today's date each time submit runs.
     */
    String selectedDate = "";
    /**
     * Sent as start and end with the request; with these defaults the empty check in submit
     * passes.
     */
    String startTime = "08:05", endTime = "08:10";
    /**
     * Cleared in onStop; only SaveVideoConfTask.onPreExecute reads it.
     */
    Boolean resumed = true;

    /**
     * Appends twelve slots, 08:00 through 08:55 in five-minute steps, none selected, then
     * refreshes the grid. timeSlotAdapter must already exist, which is why setupGrid runs first in
     * onCreate; a second call would append duplicates.
     */
    private void populateTimeSlots() {
        timeSlots.add(new TimeSlot("08:00", false));
        timeSlots.add(new TimeSlot("08:05", false));
        timeSlots.add(new TimeSlot("08:10", false));
        timeSlots.add(new TimeSlot("08:15", false));
        timeSlots.add(new TimeSlot("08:20", false));
        timeSlots.add(new TimeSlot("08:25", false));
        timeSlots.add(new TimeSlot("08:30", false));
        timeSlots.add(new TimeSlot("08:35", false));
        timeSlots.add(new TimeSlot("08:40", false));
        timeSlots.add(new TimeSlot("08:45", false));
        timeSlots.add(new TimeSlot("08:50", false));
        timeSlots.add(new TimeSlot("08:55", false));
        timeSlotAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_video_conf);

        analytics = FirebaseAnalytics.getInstance(this);

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);
        applyTypefaces();
        applyPrimaryColor();
        setupGrid();

        populateTimeSlots();

        // Unregistered in onDestroy; VideoConfNetworkReceiver updates offlineView on each
        // networkChangeNew broadcast.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));

        Bundle bundle = new Bundle();
        bundle.putString("screenId", VideoConfActivity.class.getSimpleName());
        // The literal string null records that this event has no web service call.
        bundle.putString("webService", "null");
        analytics.logEvent("Modify_Video", bundle);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        if (networkStatus.isConnected()) {
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        subtitleView.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
    }

    private void setupGrid() {
        titleView.setText("Video Conference");

        timeSlotAdapter = new TimeSlotAdapter(context, timeSlots);
        timeSlotGrid.setAdapter(timeSlotAdapter);
        // Grid taps go to a DaySelectionListener built on this activity.
        timeSlotGrid.setOnItemClickListener(new DaySelectionListener(this));
    }

    /**
     * Back arrow, drawer back and cancel all just close the screen.
     */
    @Click({R.id.imageViewBack, R.id.imageViewBackDrawer, R.id.buttonCancel})
    void goBack() {
        finish();
    }

    /**
     * The submit button's background must be a GradientDrawable; any other drawable makes the cast
     * throw.
     */
    public void applyPrimaryColor() {
        ((GradientDrawable) submitButton.getBackground()).setColor(primaryColorValue);
    }

    @Override
    public void onBackPressed() {
        // finish runs first, then super applies the default back handling.
        finish();
        super.onBackPressed();
    }

    @Click(R.id.buttonSubmit)
    void submit() {
        // Today's date in dd-MM-yyyy, formatted with the device's default locale since none is
        // given.
        Calendar calendar = Calendar.getInstance();
        selectedDate = new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime());
        // Only an empty start or end time blocks the request.
        if (startTime.equals("") || endTime.equals("")) {
            dialogUtility.showMessage("Please select Time");
        } else {
            new SaveVideoConfTask().execute();
        }
    }

    private class SaveVideoConfTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", VideoConfActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.sendVideoConfResponseUrl);
            analytics.logEvent("Modify_Video", bundle);
            // Values fill ServiceConfig's format positionally: board id, an empty field, parent
            // id, conference id, a fixed 0, date, start, end and the MD5 of the stored GUID.
            return apiUtility.postData(ServiceConfig.sendVideoConfResponseUrl,
                    String.format(ServiceConfig.sendVideoConfResponseParams,
                            preferenceUtility.getBoardId(),
                            "",
                            preferenceUtility.getParentId(),
                            videoConf.getId(),
                            "0",
                            selectedDate,
                            startTime,
                            endTime,
                            apiUtility.md5(preferenceUtility.getGuid())));
        }

        @Override
        protected void onPreExecute() {
            if (resumed) {
                // The spinner is shown only while resumed and only if the lookup in onCreate found
                // it.
                if (loadingView != null) {
                    loadingView.setVisibility(View.VISIBLE);
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            try {
                JSONObject object = new JSONObject(result);
                // The server's Message is shown whatever the outcome; only Success closes the
                // screen.
                dialogUtility.showMessage(object.getString("Message"));
                if (object.getBoolean("Success")) {
                    finish();
                }

                Log.e("Save", result + "");
            } catch (JSONException e) {
                e.printStackTrace();
                dialogUtility.showMessage("Unable to save. Please try again.");
            }

        }
    }
}
