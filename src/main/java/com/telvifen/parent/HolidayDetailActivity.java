/*
 * Shows one holiday, first from the local database and then refreshed from the server. onCreate
 * reads the holiday ID from the intent, styles the views, registers a network-change receiver,
 * binds the cached record and posts DetailDataLoadRunnable to run one second later.
 * HolidayFetchTask sends the request in the background, saves a successful result through
 * databaseHelper and calls bindData again, so the screen always renders from the stored copy.
 * loadInProgress stops a second fetch from starting while one runs, and visible limits the spinner
 * and the logout redirect to times when the screen is not stopped.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Holiday;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HolidayDetailActivity extends ThemedActivity {
    TextView titleText;
    ImageView headerImage;
    TextView dateText;
    TextView attachmentCount;
    ImageView attachmentEmptyIcon;
    ViewPager pager;
    TextView offlineText;
    LinearLayout detailsLayout;
    TextView teacherFromDateText;
    TextView teacherToDateText;
    TextView studentFromDateText;
    TextView studentToDateText;
    TextView holidayLabel;
    TextView descriptionLabel;
    TextView holidayNameText;
    TextView descriptionText;
    TextView forTeacherLabel;
    TextView forStudentLabel;
    TextView teacherFromDateLabel;
    TextView teacherToDateLabel;
    TextView studentFromDateLabel;
    TextView studentToDateLabel;
    ImageView favoriteIcon;
    SpinKitView spinKitLoader;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Read from the HolidayId intent extra in onCreate, then used both as the database key and as
     * a request parameter.
     */
    String holidayId = "";
    Holiday holiday = new Holiday();
    /**
     * Despite its name, true means no fetch is running: loadData clears it before starting a task
     * and onPostExecute sets it back.
     */
    Boolean loadInProgress = true;
    /**
     * True from onResume until onStop; it gates the spinner and the logout redirect.
     */
    Boolean visible = true;

    /**
     * Method to applies fonts to views
     */
    private void applyFonts() {
        titleText.setTypeface(fontUtility.getBoldFont());
        dateText.setTypeface(fontUtility.getBoldFont());
        attachmentCount.setTypeface(fontUtility.getBoldFont());
        holidayLabel.setTypeface(fontUtility.getBoldFont());
        descriptionLabel.setTypeface(fontUtility.getBoldFont());
        holidayNameText.setTypeface(fontUtility.getDefaultFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        forTeacherLabel.setTypeface(fontUtility.getBoldFont());
        forStudentLabel.setTypeface(fontUtility.getBoldFont());
        teacherFromDateLabel.setTypeface(fontUtility.getBoldFont());
        teacherToDateLabel.setTypeface(fontUtility.getBoldFont());
        studentFromDateLabel.setTypeface(fontUtility.getBoldFont());
        studentToDateLabel.setTypeface(fontUtility.getBoldFont());
        teacherFromDateText.setTypeface(fontUtility.getDefaultFont());
        teacherToDateText.setTypeface(fontUtility.getDefaultFont());
        studentFromDateText.setTypeface(fontUtility.getDefaultFont());
        studentToDateText.setTypeface(fontUtility.getDefaultFont());
        offlineText.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Method to setup header section
     */
    private void setupHeader() {
        titleText.setText(getString(R.string.holiday));
        favoriteIcon.setVisibility(View.GONE);
        // Pager page changes go to PageIndicatorListener2, which is built with this activity.
        pager.addOnPageChangeListener(new PageIndicatorListener2(this));
    }

    /**
     * Receiver for network change broadcasts
     */
    private BroadcastReceiver networkReceiver = new ListNetworkReceiver2(this);

    /**
     * Method to load data
     */
    final void loadData() {
        // A fetch starts only when the device is online and no other fetch is running; in any
        // other case the call does nothing and a later call can try again.
        if (networkStatus.isConnected() && loadInProgress) {
            loadInProgress = false;
            new HolidayFetchTask().execute();
        }
    }

    /**
     * Method runs before activity loads
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_detail);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The launching intent must carry extras, because getExtras returns null without them and
        // this line would throw.
        holidayId = getIntent().getExtras().getString("HolidayId");
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);
        setupHeader();
        applyFonts();
        applyPrimaryColors();
        // Paired with the unregister in onDestroy; the receiver hears only local broadcasts with
        // the networkChangeDetail action.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Cached data is bound before any request is made, so the screen shows content even when
        // offline.
        bindData();
        // Posted on a handler for this thread, so the delayed work runs on the main thread one
        // second after creation.
        new Handler().postDelayed(new DetailDataLoadRunnable(this), 1000);
    }

    /**
     * Method called on activity destroy
     */
    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    /**
     * Method executed when activity is resumed
     */
    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method executed when activity stops
     */
    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Method to apply primary colors
     */
    private void applyPrimaryColors() {
        holidayLabel.setTextColor(primaryColorValue);
        descriptionLabel.setTextColor(primaryColorValue);
        forTeacherLabel.setTextColor(primaryColorValue);
        forStudentLabel.setTextColor(primaryColorValue);
        teacherFromDateLabel.setTextColor(primaryColorValue);
        teacherToDateLabel.setTextColor(primaryColorValue);
        studentFromDateLabel.setTextColor(primaryColorValue);
        studentToDateLabel.setTextColor(primaryColorValue);
    }

    /**
     * Method to bind data to view
     */
    private void bindData() {
        // Reads the record from the database on every call, so it also shows what onPostExecute
        // has just saved.
        holiday = databaseHelper.getHoliday(holidayId);
        // An empty holiday ID marks a missing record, and in that case every view is left as it
        // was.
        if (!holiday.getHolidayId().equals("")) {
            holidayNameText.setText(holiday.getHoliday());
            descriptionText.setText(holiday.getDescription());
            // The teacher section is shown only when isTeacher is the string 1.
            if (holiday.getIsTeacher().equals("1")) {
                detailsLayout.setVisibility(View.VISIBLE);
            } else {
                detailsLayout.setVisibility(View.GONE);
            }
            // With a null attachment list, neither the count nor the pager adapter is set.
            if (holiday.getAttachment() != null) {
                if (holiday.getAttachment().size() > 0) {
                    attachmentEmptyIcon.setVisibility(View.GONE);
                    // The count starts at 1 of N because the pager opens on its first page.
                    attachmentCount.setText("1/" + holiday.getAttachment().size());
                } else {
                    attachmentEmptyIcon.setVisibility(View.VISIBLE);
                    attachmentCount.setText("0/0");
                }
                AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, holiday.getAttachmentPath(), holiday.getAttachment());
                pager.setAdapter(adapter);
            }
            // Stored dates use yyyy-MM-dd; they are shown as dd MMM yyyy in the detail rows and as
            // dd MMM in the header, with US month names.
            SimpleDateFormat sourceFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat targetFormat2 = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                // A parse failure here leaves only the header date unchanged; the rows below are
                // parsed in a separate try.
                Date date = sourceFormat.parse(holiday.getStudentHolidayFromDate());
                dateText.setText(targetFormat2.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                Date date;
                // Teacher dates are set only for teacher holidays that have a from date, and a
                // parse failure among them also skips the student dates, because both share this
                // try.
                if (holiday.getIsTeacher().equals("1") && !holiday.getTeacherHolidayFromDate().equals("")) {
                    date = sourceFormat.parse(holiday.getTeacherHolidayFromDate());
                    teacherFromDateText.setText(targetFormat.format(date));
                    // An empty to date is shown as a dash.
                    if (holiday.getTeacherHolidayToDate().equals("")) {
                        teacherToDateText.setText("-");
                    } else {
                        date = sourceFormat.parse(holiday.getTeacherHolidayToDate());
                        teacherToDateText.setText(targetFormat.format(date));
                    }
                }
                date = sourceFormat.parse(holiday.getStudentHolidayFromDate());
                studentFromDateText.setText(targetFormat.format(date));
                if (holiday.getStudentHolidayToDate().equals("")) {
                    studentToDateText.setText("-");
                } else {
                    date = sourceFormat.parse(holiday.getStudentHolidayToDate());
                    studentToDateText.setText(targetFormat.format(date));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to close activity
     */
    void close() {
        finish();
    }

    /**
     * Task to fetch holiday details
     */
    class HolidayFetchTask extends AsyncTask<String, String, String> {
        // Outer activity, used by LogoutRunnableHb
        final HolidayDetailActivity owner = HolidayDetailActivity.this;

        /**
         * Runs off the main thread: it logs an analytics event naming this screen and the full
         * service URL, then returns the raw response of the POST.
         */
        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", HolidayDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.holidayDetailsUrl);
            mFirebaseAnalytics.logEvent("Holiday_Details", bundle);
            // The arguments fill holidayDetailsParams in this order: board, parent, student,
            // holiday ID, MD5 hash of the stored GUID, year; the order must match its
            // placeholders.
            return apiUtility.postData(ServiceConfig.holidayDetailsUrl, String.format(ServiceConfig.holidayDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), holidayId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // The spinner is shown only while the screen is not stopped, and onPostExecute hides
            // it in every case.
            if (visible) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                spinKitLoader.setVisibility(View.GONE);
                JSONObject jsonObject = new JSONObject(response);
                // On success the Result object is parsed with Gson, saved, and read back through
                // bindData.
                if (jsonObject.getBoolean("Success")) {
                    Holiday mHoliday = new Gson().fromJson(jsonObject.getString("Result"), Holiday.class);
                    databaseHelper.saveHoliday(mHoliday);
                    bindData();
                } else if (visible && jsonObject.getString("Message").equals("Logout")) {
                    Handler handler = new Handler();
                    Runnable runnable = new LogoutRunnableHb(this);
                    handler.postDelayed(runnable, 0);
                }
            } catch (JSONException exc) {
                exc.printStackTrace();
            }
            // Reset after the try, so a response that is not valid JSON still lets loadData start
            // a new fetch.
            loadInProgress = true;
        }
    }
}
