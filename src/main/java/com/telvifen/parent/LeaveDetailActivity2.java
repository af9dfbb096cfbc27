/*
 * Shows one leave application opened from a notification, first from the local database and then
 * refreshed from the server. onCreate reads the two notification ids from the intent, renders the
 * stored leave through showLeaveDetails and schedules a delayed runnable; loadData starts
 * FetchLeaveDetailTask, which saves the server copy and calls showLeaveDetails again. Three
 * AsyncTasks share two flags: canLoad works as a busy flag that each task sets back to true when
 * it finishes, and resumed, cleared in onStop, decides whether spinners and result handling still
 * touch the screen. A reply whose Message is Logout clears the session and opens the login screen.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Leave;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity
public class LeaveDetailActivity2 extends ThemedActivity{

    private FirebaseAnalytics analytics;
    Leave leave = new Leave();
    /**
     * Filled from the intent extras in onCreate; the empty defaults are overwritten before any
     * database query or request uses them.
     */
    String notificationId = "", notificationDetailId = "";
    /**
     * canLoad is false only while loadData's fetch is pending, and resumed records whether the
     * screen is between onResume and onStop; both start true.
     */
    Boolean canLoad = true, resumed = true;

    @ViewById(R.id.textViewEventTitle)
    TextView titleView;
    @ViewById(R.id.textViewPageCounter)
    TextView pageCounter;
    @ViewById(R.id.textViewDate)
    TextView dateRangeView;
    @ViewById(R.id.viewPagerAttachment)
    ViewPager attachmentPager;
    @ViewById(R.id.textViewSubjectLabel)
    TextView subjectLabel;
    @ViewById(R.id.textViewReasonLabel)
    TextView reasonLabel;
    @ViewById(R.id.textViewFromLabel)
    TextView fromLabel;
    @ViewById(R.id.textViewToLabel)
    TextView toLabel;
    @ViewById(R.id.textViewApproverLabel)
    TextView approverLabel;
    @ViewById(R.id.textViewAppliedLabel)
    TextView appliedOnLabel;
    @ViewById(R.id.textViewFromDate)
    TextView fromDateView;
    @ViewById(R.id.textViewToDate)
    TextView toDateView;
    @ViewById(R.id.textViewSubject)
    TextView typeView;
    @ViewById(R.id.textViewStatus)
    TextView statusView;
    @ViewById(R.id.textViewReason)
    TextView reasonView;
    @ViewById(R.id.textViewAppliedOn)
    TextView requesterView;
    @ViewById(R.id.imageViewEvent)
    ImageView headerIcon;
    @ViewById(R.id.imageViewFavourite)
    ImageView favoriteIcon;
    @ViewById(R.id.imageViewAttachmentsEmpty)
    ImageView attachmentsEmptyIcon;
    @ViewById(R.id.textViewOfflineStrip)
    TextView offlineView;
    /**
     * Not annotated, so it is looked up by hand in onCreate once the layout is set.
     */
    SpinKitView loadingView;
    @ViewById(R.id.linearLayoutApproval)
    LinearLayout approvalLayout;

    /**
     * Created with this activity at field initialisation; registered in onCreate and unregistered
     * in onDestroy, so the two calls must stay paired.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver3(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first: with AndroidAnnotations the @ViewById fields are bound
        // when the content view is set, and the styling and render calls below read them.
        setContentView(R.layout.activity_leave_detail);

        analytics = FirebaseAnalytics.getInstance(this);
        // The launching intent must carry extras; getExtras returns null when there are none and
        // these calls would then throw.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        // Hidden until a task's onPreExecute shows it.
        loadingView.setVisibility(View.GONE);
        applyTypefaces();
        applyPrimaryColor();

        // Renders whatever is stored locally at once, before any network request, so the screen
        // has content even offline.
        showLeaveDetails();

        // Registered for the local broadcast action networkChangeDetail only, via
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        // Runs after the first render: sets the fixed title, hides favoriteIcon and attaches the
        // page listener exactly once.
        setupViews();

        // After a 1000 ms delay on the main thread, runs a ListDataLoadRunnable built on this
        // activity.
        new Handler().postDelayed(new ListDataLoadRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate; the receiver holds a reference to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Lets tasks that finish from now on update the screen again.
        resumed = true;

        // Refreshes the offline strip each time the screen returns, independently of the broadcast
        // receiver.
        if(networkStatus.isConnected()){
            offlineView.setVisibility(View.GONE);
        } else{
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        // From here on SaveFavoriteTask and MarkNotificationReadTask skip their result handling,
        // and FetchLeaveDetailTask skips its logout redirect.
        resumed = false;
    }

    /**
     * Tints only the six section labels with the theme's primaryColorValue; value fields and the
     * status keep their own colours.
     */
    private void applyPrimaryColor() {
        subjectLabel.setTextColor(primaryColorValue);
        reasonLabel.setTextColor(primaryColorValue);
        fromLabel.setTextColor(primaryColorValue);
        toLabel.setTextColor(primaryColorValue);
        approverLabel.setTextColor(primaryColorValue);
        appliedOnLabel.setTextColor(primaryColorValue);
    }

    /**
     * Title, header date, counter and labels get the bold font; value fields and the offline strip
     * get the default font.
     */
    private void applyTypefaces(){
        titleView.setTypeface(fontUtility.getBoldFont());
        dateRangeView.setTypeface(fontUtility.getBoldFont());
        pageCounter.setTypeface(fontUtility.getBoldFont());
        subjectLabel.setTypeface(fontUtility.getBoldFont());
        reasonLabel.setTypeface(fontUtility.getBoldFont());
        fromLabel.setTypeface(fontUtility.getBoldFont());
        toLabel.setTypeface(fontUtility.getBoldFont());
        approverLabel.setTypeface(fontUtility.getBoldFont());
        appliedOnLabel.setTypeface(fontUtility.getBoldFont());

        fromDateView.setTypeface(fontUtility.getDefaultFont());
        toDateView.setTypeface(fontUtility.getDefaultFont());
        typeView.setTypeface(fontUtility.getDefaultFont());
        statusView.setTypeface(fontUtility.getDefaultFont());
        reasonView.setTypeface(fontUtility.getDefaultFont());
        requesterView.setTypeface(fontUtility.getDefaultFont());
        offlineView.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Reloads the leave from the database by notificationDetailId and fills every view from it. It
     * runs on startup and again after each successful fetch, so each call fully resets texts,
     * colours, counter and adapter; it also marks the leave read locally and may start
     * MarkNotificationReadTask.
     */
    private void showLeaveDetails(){
        // Replaces the field, so the in-memory leave always matches the stored row.
        leave = databaseHelper.getLeave(notificationDetailId);

        // An empty leave id means nothing is stored yet, and every view is left as it was.
        if(!leave.getLeaveId().equals("")){
            databaseHelper.markLeaveRead(notificationDetailId);

            // Stored dates are parsed as yyyy-MM-dd and shown as dd MMM yyyy; Locale.US keeps the
            // month abbreviations in English whatever the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outSdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat rangeSdf = new SimpleDateFormat("dd MMM", Locale.US);
            // All three parses share one try, so a from date that fails to parse also leaves the
            // to date and the header date unset.
            try {
                Date fromDate = sdf.parse(leave.getLeaveFromDate());
                fromDateView.setText(outSdf.format(fromDate));

                Date toDate = sdf.parse(leave.getLeaveToDate());
                toDateView.setText(outSdf.format(toDate));

                Date addedOn = sdf.parse(leave.getAddedOn());
                // The header shows only day and month of the added-on date, through rangeSdf.
                dateRangeView.setText(rangeSdf.format(addedOn));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
            // Value fields take these getters as they are: typeView shows the leave reason,
            // reasonView the approver or rejector, requesterView the remark.
            typeView.setText(leave.getLeaveReason());
            statusView.setText(leave.getLeaveStatus());
            reasonView.setText(leave.getApprovedRejectedBy());
            requesterView.setText(leave.getRemark());

            // Status strings are compared exactly and case-sensitively; any value other than
            // Approved or Rejected gets the pending colour and hides the approval row.
            if(leave.getLeaveStatus().equals("Approved")){
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveApproved));
                approverLabel.setText(getString(R.string.leaveApprovedBy));

                approvalLayout.setVisibility(View.VISIBLE);
            } else if(leave.getLeaveStatus().equals("Rejected")){
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveRejected));
                approverLabel.setText(getString(R.string.leaveRejectedBy));

                approvalLayout.setVisibility(View.VISIBLE);
            } else{
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leavePending));

                approvalLayout.setVisibility(View.GONE);
            }

            // The counter starts on the first page: 3 attachments show 1/3, none show 0/0 together
            // with the empty icon.
            if(leave.getAttachment().size() > 0) {
                attachmentsEmptyIcon.setVisibility(View.GONE);
                pageCounter.setText("1/" + leave.getAttachment().size());
            }else{
                attachmentsEmptyIcon.setVisibility(View.VISIBLE);
                pageCounter.setText("0/0");
            }

            // Set even for an empty list, so the pager is rebuilt on every call.
            AttachmentSliderAdapter attachmentAdapter = new AttachmentSliderAdapter(context, leave.getAttachmentPath(), leave.getAttachment());
            attachmentPager.setAdapter(attachmentAdapter);

            // The server is told only while the local record still shows the notification unread;
            // the task marks it locally once the server reports success.
            if(!databaseHelper.isNotificationRead(notificationId)) {
                new MarkNotificationReadTask().execute();
            }

            // Filled heart when the leave is stored as favourite, outline otherwise.
            if(databaseHelper.isLeaveFavourite(notificationDetailId)){
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else{
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void setupViews() {
        titleView.setText(getString(R.string.leaveApplication));

        favoriteIcon.setVisibility(View.GONE);

        attachmentPager.addOnPageChangeListener(new PageCountListener(this));
    }

    @Click(R.id.imageViewBack)
    void goBack(){
        finish();
    }

    /**
     * Sends the opposite of the stored favourite state: 0 to remove, 1 to add. While canLoad is
     * false a fetch is still running, so the user is asked to wait instead.
     */
    @Click(R.id.imageViewFavourite)
    void toggleFavorite(){
        if(canLoad) {
            if(databaseHelper.isLeaveFavourite(notificationDetailId)){
                new SaveFavoriteTask().execute("0");
            } else{
                new SaveFavoriteTask().execute("1");
            }
        } else{
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Starts the server fetch only when online and idle; canLoad goes false before execute, so
     * further calls do nothing until the task's onPostExecute sets it back.
     */
    final void loadData(){
        if(networkStatus.isConnected() && canLoad) {
            canLoad = false;
            new FetchLeaveDetailTask().execute();
        }
    }

    /**
     * Posts the favourite flag for this notification and, on success, stores it locally and
     * updates the icon and message.
     */
    class SaveFavoriteTask extends AsyncTask<String, String, String> {
        final LeaveDetailActivity2 owner = LeaveDetailActivity2.this;

        String favoriteFlag = "";
        @Override
        protected String doInBackground(String... param) {
            // Kept in a field because onPostExecute needs the flag that was sent.
            favoriteFlag = param[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity2.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            // Logs an analytics event naming this screen and the endpoint before each request.
            analytics.logEvent("Student_Leave_Details", bundle);
            // Values fill ServiceConfig's format positionally, with the fixed type StudentLeave
            // and the MD5 of the stored GUID, so their order must match that format.
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl,
                    String.format(ServiceConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId,
                            notificationDetailId,
                            "StudentLeave",
                            param[0],
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            // No spinner while the screen is stopped.
            if(resumed) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden in every case, but the reply is acted on only while resumed; a
            // reply after onStop leaves the local favourite data and icon unchanged.
            loadingView.setVisibility(View.GONE);
            if(resumed) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("Success")) {
                        // Both the notification row and the leave row are updated, then the icon
                        // is chosen by re-reading the stored flag.
                        databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, favoriteFlag);
                        databaseHelper.setLeaveFavourite(notificationDetailId, favoriteFlag);

                        if (databaseHelper.isLeaveFavourite(notificationDetailId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else if (object.getString("Message").equals("Logout")) {
                        // Session ended on the server: clear the stored login and go back to the login screen
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferenceUtility.logout();

                                Intent intent = new Intent(context, LoginActivity_.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 0);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // After the try, so canLoad is set back to true even when the reply is not valid JSON.
            canLoad = true;
        }
    }

    /**
     * Tells the server this notification was read and marks it read locally only when the server
     * reports success.
     */
    private class MarkNotificationReadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity2.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Student_Leave_Details", bundle);
            return apiUtility.postData(ServiceConfig.readNotificationUrl,
                    String.format(ServiceConfig.readNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(resumed) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Same pattern as the favourite task: spinner hidden always, reply ignored once the
            // screen is stopped.
            loadingView.setVisibility(View.GONE);
            if(resumed) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else if (object.getString("Message").equals("Logout")) {
                        // A zero delay still queues the logout and navigation for a later pass of
                        // the main loop instead of running them inside this callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                preferenceUtility.logout();

                                Intent intent = new Intent(context, LoginActivity_.class);
                                startActivity(intent);
                                finish();
                            }
                        }, 0);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // Like the other tasks, sets canLoad back to true when done, after any JSON error as
            // well.
            canLoad = true;
        }
    }

    /**
     * Fetches this leave by notificationDetailId, saves it to the database and re-renders the
     * screen from there.
     */
    private class FetchLeaveDetailTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... param) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity2.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.leaveDetailsUrl);
            analytics.logEvent("Student_Leave_Details", bundle);
            return apiUtility.postData(ServiceConfig.leaveDetailsUrl,
                    String.format(ServiceConfig.leaveDetailsParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationDetailId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(resumed) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Inside the try, so the spinner is hidden before parsing; a JSON error still
                // falls through to canLoad = true below.
                loadingView.setVisibility(View.GONE);
                JSONObject object = new JSONObject(result);
                if (object.getBoolean("Success")) {
                    // This local leave shadows the field; the field is refreshed from the database
                    // by showLeaveDetails, not from this object.
                    Leave leave = new Gson().fromJson(object.getString("Result"), Leave.class);

                    databaseHelper.saveLeave(leave);

                    // Runs even when the screen is stopped, because only the logout branch checks
                    // resumed.
                    showLeaveDetails();
                } else if (resumed && object.getString("Message").equals("Logout")) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preferenceUtility.logout();

                            Intent intent = new Intent(context, LoginActivity_.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 0);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            // Ends the busy state that loadData started.
            canLoad = true;
        }
    }
}
