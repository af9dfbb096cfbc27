/*
 * Shows one leave application reached from a notification. It first binds the locally stored
 * leave, then refreshes it from the server, marks the notification read and lets the user toggle
 * it as a favourite. onCreate reads the two ids, sets fonts, binds cached data, registers for
 * networkChangeDetail broadcasts and schedules RefreshRunnable. Three AsyncTasks post requests,
 * write successful results through databaseHelper and update the views. loadAllowed gates loadData
 * and toggleFavorite; visible, true from onResume until onStop, keeps results from being bound to
 * a stopped screen.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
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

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveDetailActivity extends ThemedActivity  {

    /**
     * Starts as an empty Leave and is replaced each time bindLeaveDetails reads the database.
     */
    Leave leave=new Leave();
    /**
     * notificationId keys the read and favourite state of the notification, while
     * notificationDetailId keys the leave record itself.
     */
    String notificationId = "";
    String notificationDetailId = "";

    TextView headerTitleView;
    TextView startDayView;
    TextView attachmentCounterView;
    TextView leaveTypeView;
    TextView reasonTitleView;
    TextView durationTitleView;
    TextView dayCountView;
    TextView approverTitleView;
    TextView fromDateView;
    TextView toDateView;
    TextView reasonView;
    TextView statusView;
    ImageView backButton;
    TextView detailView;
    ImageView noAttachmentImage;
    SpinKitView loadingView;
    ImageView favoriteButton;
    TextView noConnectionView;


    ViewPager attachmentPager;
    private FirebaseAnalytics analytics;

    /**
     * Cleared by loadData while a fetch runs, and set back to true by each task's onPostExecute.
     */
    Boolean loadAllowed = true;
    Boolean visible=true;

    /**
     * Registered for networkChangeDetail in onCreate and unregistered in onDestroy, so it lives
     * exactly as long as the activity.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver5(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // A missing NotificationId extra falls back to "0"; NotificationDetailId has no default
        // and is null when absent.
        notificationId = getIntent().getExtras().getString("NotificationId", "0");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        // The spinner stays hidden until a task's onPreExecute shows it.
        loadingView.setVisibility(View.GONE);
        applyTypefaces();
        // Cached data is bound before any request is made, so stored content appears even without
        // a connection.
        bindLeaveDetails();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver,
                new IntentFilter("networkChangeDetail"));
        setupHeader();
        // RefreshRunnable receives this activity and runs one second later on the looper of the
        // thread running onCreate.
        new Handler().postDelayed(new RefreshRunnable(this), 1000);
    }

    /**
     * Titles, the start day and the attachment counter get the bold font; the values, the remark
     * and the no-connection text get the default font.
     */
    private void applyTypefaces() {
        //Header
        headerTitleView.setTypeface(fontUtility.getBoldFont());
        startDayView.setTypeface(fontUtility.getBoldFont());
        attachmentCounterView.setTypeface(fontUtility.getBoldFont());

        //Details
        leaveTypeView.setTypeface(fontUtility.getBoldFont());
        reasonTitleView.setTypeface(fontUtility.getBoldFont());
        durationTitleView.setTypeface(fontUtility.getBoldFont());
        dayCountView.setTypeface(fontUtility.getBoldFont());
        approverTitleView.setTypeface(fontUtility.getBoldFont());

        fromDateView.setTypeface(fontUtility.getDefaultFont());
        toDateView.setTypeface(fontUtility.getDefaultFont());
        reasonView.setTypeface(fontUtility.getDefaultFont());
        statusView.setTypeface(fontUtility.getDefaultFont());
        detailView.setTypeface(fontUtility.getDefaultFont());
        noConnectionView.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupHeader() {
        headerTitleView.setText(getString(R.string.leaveApplication));
        favoriteButton.setVisibility(View.GONE);
        attachmentPager.addOnPageChangeListener(new SliderPageListener(this));
    }

    /**
     * Starts a fetch only when connected and no fetch is already pending. Clearing loadAllowed
     * before execute stops a second call from starting a duplicate request.
     */
    final void loadData() {
        if(networkStatus.isConnected() && loadAllowed) {
            loadAllowed = false;
            new LeaveFetchTask().execute();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching a screen that is
        // being torn down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible=true;
        // The offline banner is re-evaluated every time the screen resumes.
        if(networkStatus.isConnected())
        {
            noConnectionView.setVisibility(View.GONE);
        }
        else
        {
            noConnectionView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {

        super.onStop();
        visible=false;
    }


    private void bindLeaveDetails()
    {
        // Binding happens only when the stored record has a non-empty leave id; otherwise every
        // view keeps its current content.
        leave=databaseHelper.getLeave(notificationDetailId);
        if(!leave.getLeaveId().equals("")){
            // Dates arrive as yyyy-MM-dd and are shown as dd MMM yyyy, with the added-on date
            // shortened to dd MMM. Locale.US keeps the month names in English.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat outputDayFormat = new SimpleDateFormat("dd MMM", Locale.US);

            try {
                Date fromDate = simpleDateFormat.parse(leave.getLeaveFromDate());
                fromDateView.setText(outputFormat.format(fromDate));
                Date toDate = simpleDateFormat.parse(leave.getLeaveToDate());
                toDateView.setText(outputFormat.format(toDate));
                Date startDate = simpleDateFormat.parse(leave.getAddedOn());
                startDayView.setText(outputDayFormat.format(startDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            reasonView.setText(leave.getLeaveReason());
            statusView.setText(leave.getLeaveStatus());
            detailView.setText(leave.getRemark());

            // The comparison is exact and case-sensitive. Approved gets leaveApproved, Rejected
            // gets leaveRejected, and any other status gets leavePending.
            if(leave.getLeaveStatus().equals("Approved"))
            {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveApproved));
            }
            else if(leave.getLeaveStatus().equals("Rejected"))
            {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leaveRejected));
            }
            else{
                statusView.setTextColor(ContextCompat.getColor(context, R.color.leavePending));
            }

            // With three attachments the counter reads 1/3 for the first page. With none it reads
            // 0/0 and the placeholder image is shown.
            if(leave.getAttachment().size()>0) {
                noAttachmentImage.setVisibility(View.GONE);
                attachmentCounterView.setText("1/" + leave.getAttachment().size());
            } else {
                noAttachmentImage.setVisibility(View.VISIBLE);
                attachmentCounterView.setText("0/0");
            }
            // A new adapter is built on every bind, so a refresh replaces the attachment pages.
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, leave.getAttachmentPath(), leave.getAttachment());
            attachmentPager.setAdapter(adapter);

            // The read request is sent only while the notification is unread locally; once
            // MarkReadTask succeeds, later binds skip it.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new MarkReadTask().execute();
            }
            // The icon mirrors the local favourite flag for this leave.
            if(databaseHelper.isLeaveFavourite(notificationDetailId))
            {
                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
            }
            else
            {
                favoriteButton.setImageResource(R.drawable.ic_favorite);
            }

        }
    }

    /**
     * Posts a leave-details request. On success it saves the returned leave and rebinds the screen
     * from the database.
     */
    class LeaveFetchTask extends AsyncTask<String, String, String> {
        final LeaveDetailActivity outer = LeaveDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            // Before posting, each task logs an analytics event that carries the screen name and
            // the full service address.
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.leaveDetailsUrl);
            analytics.logEvent("Teacher_Leave_Details", bundle);
            // String.format fills the template in order: board, parent, student and detail id,
            // then the md5 helper's result for the stored guid, then the year.
            return apiUtility.postData(ServiceConfig.leaveDetailsUrl, String.format(ServiceConfig.leaveDetailsParams,
                    preferenceUtility.getBoardId(),preferenceUtility.getParentId(),preferenceUtility.getStudentId(),notificationDetailId,
                    apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The spinner is hidden in every case, but the response is parsed only while visible,
            // so a result arriving after onStop is dropped. Unparsable input is logged by the
            // JSONException handler.
            loadingView.setVisibility(View.GONE);
            if(visible) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // A Success of true stores the parsed Result. Otherwise only a Message of
                    // exactly Logout acts, and any other failure is ignored.
                    if(jsonObj.getBoolean("Success")) {
                        Gson jsonConverter = new Gson();
                        Leave leave = jsonConverter.fromJson(jsonObj.getString("Result"), Leave.class);
                        databaseHelper.saveLeave(leave);
                        if(visible) {
                            bindLeaveDetails();
                        }
                    }
                    else {
                        if (jsonObj.getString("Message").equals("Logout")) {
                            // A zero delay still defers the logout until after this callback
                            // returns.
                            new Handler().postDelayed(new LeaveDetailLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset on every path, including parse errors and dropped results, so that loadData
            // can run again.
            loadAllowed = true;
        }
    }

    /**
     * Tells the server the notification was read and, on success, records it locally so the
     * request is not repeated.
     */
    class MarkReadTask extends AsyncTask<String, String, String> {
        final LeaveDetailActivity outer = LeaveDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Teacher_Leave_Details", bundle);
            return apiUtility.postData(ServiceConfig.readNotificationUrl, String.format(ServiceConfig.readNotificationParams,
                    preferenceUtility.getBoardId(),preferenceUtility.getParentId(),preferenceUtility.getStudentId(),notificationId,apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));

        }

        @Override
        protected void onPreExecute() {
            if(visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            if(visible) {
                try {
                    JSONObject jsonObj = new JSONObject(result);

                    if (jsonObj.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (jsonObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable(this), 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loadAllowed = true;
        }

    }

    void closeScreen() {
        finish();
    }

    /**
     * Sends the opposite of the current local state: 0 when already a favourite, otherwise 1.
     * While loadAllowed is false, a please-wait message is shown instead.
     */
    void toggleFavorite()
    {
        if(loadAllowed)
        {
            if(databaseHelper.isLeaveFavourite(notificationDetailId))
            {
                new FavoriteToggleTask().execute("0");

            }
            else
            {
                new FavoriteToggleTask().execute("1");
            }
        }
        else
        {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }

    }

    /**
     * Posts the favourite flag for this notification and leave with the type TeacherLeave, and
     * mirrors the flag locally on success.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final LeaveDetailActivity outer = LeaveDetailActivity.this;
        String favoriteFlag = "";
        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so that onPostExecute stores the same flag that was sent.
            favoriteFlag = params[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", LeaveDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Teacher_Leave_Details", bundle);

            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl, String.format(ServiceConfig.favouriteNotificationParams,
                    preferenceUtility.getBoardId(),preferenceUtility.getParentId(),preferenceUtility.getStudentId(), notificationId, notificationDetailId, "TeacherLeave", favoriteFlag,
                    apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loadingView.setVisibility(View.GONE);
            if(visible) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getBoolean("Success")) {
                        // Both the notification row and the leave row get the new flag. The icon
                        // and the message then follow the value read back from the database.
                        databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, favoriteFlag);
                        databaseHelper.setLeaveFavourite(notificationDetailId, favoriteFlag);
                        if(databaseHelper.isLeaveFavourite(notificationDetailId)) {
                            favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        }
                        else {
                            favoriteButton.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    }
                    else {
                        if (jsonObj.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LeaveListOwner(this), 0);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            loadAllowed = true;
        }
    }
}
