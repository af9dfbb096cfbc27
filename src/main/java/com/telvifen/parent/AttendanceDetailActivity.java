/*
 * Shows one attendance notification loaded from the local database. populateViews fills in the
 * sender, type, date, remarks and an attachment slider, asks the server to mark the notice read if
 * it is unread, and sets the favourite icon. MarkReadTask and ToggleFavoriteTask post to the web
 * service off the main thread and write to databaseHelper only after a successful reply. A
 * "Logout" reply posts a redirect that ends the session and opens the login screen. The resumed
 * flag, set in onResume and cleared in onStop, decides whether the tasks show the loader and act
 * on replies.
 */
package com.telvifen.parent;

import android.support.v4.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Notification;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceDetailActivity extends ThemedActivity {

    /**
     * Read from the "NotificationId" extra in onCreate; it keys every databaseHelper lookup and is
     * sent in both request bodies.
     */
    String notificationId = "";
    /**
     * toggleFavorite starts a request only while this is true; both tasks set it back to true when
     * they finish, whatever the reply.
     */
    Boolean ready = true;
    Notification notification = new Notification();
    /**
     * True from onResume until onStop; the tasks check it before showing the loader and before
     * parsing a reply, so a stopped screen is not updated.
     */
    Boolean resumed = true;
    TextView titleText;
    SpinKitView loader;
    TextView dateText;
    TextView teacherName;
    TextView subjectName;
    TextView remarksText;
    ViewPager viewPager;
    ImageView headerImage;
    ImageView favoriteButton;
    ImageView noAttachmentIcon;
    TextView countText;
    TextView offlineText;
    TextView titleLabel;
    TextView subtitleLabel;
    TextView detailLabel;
    private FirebaseAnalytics analytics;
    /**
     * Registered for the "networkChangeDetail" local broadcast in onCreate and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver networkReceiver = new OfflineBannerReceiver(this);

    /**
     * Run once from the Handler posted in onCreate, one second after creation.
     */
    final void loadData() {
        if (networkStatus.isConnected()) {
            if (ready) {
                // no refresh is performed here, so ready stays set
            }
        }
    }

    void close() {
        finish();
    }

    /**
     * Asks the server for the opposite of the stored state: a favourite sends "0" and anything
     * else sends "1". The icon changes only after ToggleFavoriteTask gets a success reply.
     */
    void toggleFavorite() {
        if (ready) {
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                new ToggleFavoriteTask().execute("0");
            } else {
                new ToggleFavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * The title, date, counter and labels use the default font; the teacher, subject, remarks and
     * offline texts use the bold one.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getDefaultFont());
        dateText.setTypeface(fontUtility.getDefaultFont());
        countText.setTypeface(fontUtility.getDefaultFont());
        titleLabel.setTypeface(fontUtility.getDefaultFont());
        subtitleLabel.setTypeface(fontUtility.getDefaultFont());
        detailLabel.setTypeface(fontUtility.getDefaultFont());
        teacherName.setTypeface(fontUtility.getBoldFont());
        subjectName.setTypeface(fontUtility.getBoldFont());
        remarksText.setTypeface(fontUtility.getBoldFont());
        offlineText.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * primaryColorValue is inherited from ThemedActivity, so the three labels follow the current
     * theme colour.
     */
    private void applyPrimaryColor() {
        titleLabel.setTextColor(primaryColorValue);
        subtitleLabel.setTextColor(primaryColorValue);
        detailLabel.setTextColor(primaryColorValue);
    }

    /**
     * Hides the favourite button and registers a PageIndicatorListener for slider page changes.
     */
    private void setupViews() {
        titleText.setText(getString(R.string.attendance));
        favoriteButton.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new PageIndicatorListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // The launching intent must carry extras with a "NotificationId" string; getExtras()
        // returns null when there are none.
        Bundle extras = getIntent().getExtras();
        notificationId = extras.getString("NotificationId");
        loader = findViewById(R.id.spinKitLoader);
        // The loader stays hidden until a task's onPreExecute shows it.
        loader.setVisibility(View.GONE);
        applyTypefaces();
        applyPrimaryColor();
        setupViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Reads the record on the main thread and may start MarkReadTask straight away.
        populateViews();
        // A Handler created here posts to the main thread's looper, so loadData runs on the UI
        // thread after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                loadData();
            }
        }, 1000);
    }

    private void populateViews() {
        // The result is checked by id: an empty id is treated as no stored record, and every view
        // is then left as it was.
        notification = databaseHelper.getNotification(notificationId);
        if (!notification.getNotificationId().equals("")) {
            teacherName.setText(notification.getSender());
            subjectName.setText(notification.getNotificationType());
            // The stored "yyyy-MM-dd" text is shown again as day and short month name ("dd MMM").
            // Locale.US keeps month names in English whatever the device language. If parsing
            // fails, the stack trace is logged and the date view keeps its previous text.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = parser.parse(notification.getNotificationDate());
                dateText.setText(formatter.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The counter assumes the slider opens on the first page: three attachments show
            // "1/3", and none shows "0/0" with the no-attachment icon visible.
            if (notification.getAttachment().size() > 0) {
                noAttachmentIcon.setVisibility(View.GONE);
                countText.setText("1/" + notification.getAttachment().size());
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                countText.setText("0/0");
            }
            remarksText.setText(notification.getNotification());
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, notification.getAttachmentPath(), notification.getAttachment());
            viewPager.setAdapter(adapter);
            // Only an unread record triggers MarkReadTask. The local flag changes only on a
            // successful reply, so a failed request is sent again the next time the notice is
            // opened.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new MarkReadTask().execute();
            }
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration in onCreate; otherwise the
        // LocalBroadcastManager singleton keeps holding the receiver.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offline banner is recomputed from current connectivity on every return to the
        // foreground.
        resumed = true;
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here until the next onResume, finished tasks hide the loader but skip reply
        // handling.
        resumed = false;
    }

    /**
     * Execute with the requested flag: "1" to mark as favourite or "0" to clear it.
     */
    class ToggleFavoriteTask extends AsyncTask<String, String, String> {

        /**
         * Lets AttendanceLogoutRedirect, which receives the task, reach the activity.
         */
        final AttendanceDetailActivity owner = AttendanceDetailActivity.this;
        String favoriteFlag = "";

        @Override
        protected String doInBackground(String... strings) {
            // Kept so onPostExecute can store the same flag that was sent.
            favoriteFlag = strings[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AttendanceDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Attendance_Details", bundle);
            String url = ServiceConfig.favouriteNotificationUrl;
            // The format placeholders are filled in order: board, parent, student, notification
            // id, the literal "0", "Attendance", the flag, the MD5 of the stored GUID and the year
            // id.
            String params = String.format(ServiceConfig.favouriteNotificationParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                    notificationId, "0", "Attendance", favoriteFlag, apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId());
            // The response body from postData is handed to onPostExecute on the main thread.
            return apiUtility.postData(url, params);
        }

        @Override
        protected void onPreExecute() {
            if (resumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden even when the screen is stopped, so a loader shown earlier does not stay up.
            loader.setVisibility(View.GONE);
            if (resumed) {
                try {
                    JSONObject response = new JSONObject(result);
                    // The local flag is written only after the server confirms, and the icon is
                    // read back from the database rather than from favoriteFlag.
                    if (response.getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, favoriteFlag);
                        if (databaseHelper.isNotificationFavourite(notificationId)) {
                            favoriteButton.setImageResource(R.drawable.ic_favorite_fill);
                        } else {
                            favoriteButton.setImageResource(R.drawable.ic_favorite);
                        }
                    } else {
                        String message = response.getString("Message");
                        if (message.equals("Logout")) {
                            // The redirect is posted with no delay instead of run inline, so it
                            // executes after onPostExecute, including the ready reset, has
                            // returned.
                            Handler handler = new Handler();
                            handler.postDelayed(new AttendanceLogoutRedirect(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks "Success" or "Message", lands here;
                    // the error is logged and local state is left unchanged.
                    e.printStackTrace();
                }
            }
            // Reset on every path, including stopped screens and failed replies.
            ready = true;
        }
    }

    /**
     * Reports the open notice as read; populateViews executes it without arguments.
     */
    class MarkReadTask extends AsyncTask<String, String, String> {

        final AttendanceDetailActivity owner = AttendanceDetailActivity.this;

        @Override
        protected String doInBackground(String... strings) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", AttendanceDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Attendance_Details", bundle);
            String url = ServiceConfig.readNotificationUrl;
            // Same fields as the favourite request without the literal "0", "Attendance" and flag:
            // board, parent, student, notification id, MD5 of the GUID and year id.
            String params = String.format(ServiceConfig.readNotificationParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                    notificationId, apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId());
            return apiUtility.postData(url, params);
        }

        @Override
        protected void onPreExecute() {
            if (resumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loader.setVisibility(View.GONE);
            if (resumed) {
                try {
                    JSONObject response = new JSONObject(result);
                    if (response.getBoolean("Success")) {
                        // Only a success reply marks the record read locally, which stops
                        // populateViews from sending the request again.
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        String message = response.getString("Message");
                        if (message.equals("Logout")) {
                            Handler handler = new Handler();
                            // Zero-delay post, as in ToggleFavoriteTask, so the logout happens
                            // after this callback returns.
                            handler.postDelayed(new MarkReadLogoutRedirect(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ready = true;
        }
    }

}
