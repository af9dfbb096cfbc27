/*
 * Shows one general notification from the local database and lets the user mark it as a favourite.
 * onCreate binds the cached row and registers for "networkChangeDetail" broadcasts until
 * onDestroy. Binding marks the row seen and, if it is unread, sends a read request whose success
 * is stored locally. SetFavoriteTask posts the opposite of the stored favourite flag, guarded by
 * isIdle, and saves the result. isActive, cleared in onStop, limits dialogs, icon changes and
 * logout to a visible screen.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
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

public class NotificationDetailActivity extends ThemedActivity {

    TextView titleText;

    TextView dateText;

    TextView pageCounterText;

    ViewPager imagePager;

    TextView detailLabelOne;

    TextView detailLabelTwo;

    TextView detailLabelThree;

    TextView headlineText;

    TextView bodyText;

    TextView descriptionText;

    ImageView iconImage;

    ImageView favoriteIcon;

    ImageView placeholderImage;

    TextView offlineMessage;

    /**
     * Read from the launching intent's "NotificationId" extra; it is the key for every database
     * and server call here.
     */
    String notificationId = "";
    /**
     * Only toggleFavorite and SetFavoriteTask use this busy flag. The read request runs without
     * it.
     */
    Boolean isIdle = true;
    Notification notification = new Notification();
    /**
     * True from creation and after each onResume, false after onStop.
     */
    Boolean isActive = true;
    SpinKitView progressView;
    private FirebaseAnalytics analytics;

    /**
     * Loads the notification for notificationId and fills the views from it. If the stored id is
     * empty, nothing is shown or marked.
     */
    private void bindNotification() {
        notification = databaseHelper.getNotification(notificationId);
        if (!notification.getNotificationId().equals("")) {
            // Marking the row seen happens on every bind, separately from the server-confirmed
            // read state checked below.
            databaseHelper.markNotificationSeen(notificationId);
            headlineText.setText(notification.getSender());
            bodyText.setText(notification.getNotificationType());
            // A yyyy-MM-dd date is shown as dd MMM in US English month names. If parsing fails,
            // the date view is left unset and the bind goes on.
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = serverFormat.parse(notification.getNotificationDate());
                dateText.setText(dateFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // For example, two attachments show "1/2". With none, the counter is hidden rather
            // than showing "0/0", and the placeholder image appears.
            if (notification.getAttachment().size() > 0) {
                placeholderImage.setVisibility(View.GONE);
                pageCounterText.setText("1/" + notification.getAttachment().size());
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
                pageCounterText.setVisibility(View.GONE);
            }

            descriptionText.setText(notification.getNotification());
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, notification.getAttachmentPath(), notification.getAttachment());
            imagePager.setAdapter(adapter);

            // The read request is sent only while the database says the notification is unread.
            // After a successful reply the flag is stored, and later binds skip it.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new LoadNotificationTask().execute();
            }

            // The icon reflects the stored favourite state at bind time.
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    /**
     * Headings and labels use the bold font; content text and the offline message use the default
     * font.
     */
    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());
        dateText.setTypeface(fontUtility.getBoldFont());
        pageCounterText.setTypeface(fontUtility.getBoldFont());
        detailLabelOne.setTypeface(fontUtility.getBoldFont());
        detailLabelTwo.setTypeface(fontUtility.getBoldFont());
        detailLabelThree.setTypeface(fontUtility.getBoldFont());

        headlineText.setTypeface(fontUtility.getDefaultFont());
        bodyText.setTypeface(fontUtility.getDefaultFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        offlineMessage.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupHeader() {
        titleText.setText(getString(R.string.other));
        // Page swipes are reported to DetailPageListener.
        imagePager.addOnPageChangeListener(new DetailPageListener(this));
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives "networkChangeDetail"
     * broadcasts only during the activity's lifetime.
     */
    private BroadcastReceiver networkReceiver = new DetailNetworkReceiver2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // The intent must carry extras with this key.
        notificationId = getIntent().getExtras().getString("NotificationId");
        progressView = (SpinKitView) findViewById(R.id.spinKitLoader);
        progressView.setVisibility(View.GONE);
        applyTypefaces();
        applyTextColors();
        setupHeader();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // The cached row is shown straight away. Unlike the event screen, there is no server
        // refresh of the content here.
        bindNotification();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isActive = true;
        // The offline banner is refreshed on each resume, because connectivity may have changed
        // while the screen was hidden.
        if (networkStatus.isConnected()) {
            offlineMessage.setVisibility(View.GONE);
        } else {
            offlineMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    private void applyTextColors() {
        detailLabelOne.setTextColor(primaryColorValue);
        detailLabelTwo.setTextColor(primaryColorValue);
        detailLabelThree.setTextColor(primaryColorValue);
    }

    void closeScreen() {
        finish();
    }

    /**
     * Sends "0" when the notification is already a favourite and "1" when it is not. While a
     * request is in progress, a tap only shows the wait message.
     */
    void toggleFavorite() {
        if (isIdle) {
            isIdle = false;
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                new SetFavoriteTask().execute("0");
            } else {
                new SetFavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Sends the read-notification request for notificationId and stores the read flag when the
     * server confirms it.
     */
    private class LoadNotificationTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", NotificationDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Other_Details", params);
            // The parameters are board, parent, student, notification id, the md5 of the GUID and
            // year, in the order readNotificationParams expects.
            return apiUtility.postData(ServiceConfig.readNotificationUrl, String.format(ServiceConfig.readNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is hidden unconditionally, because it may have been shown before the
            // screen stopped.
            progressView.setVisibility(View.GONE);
            // A reply that arrives after onStop is discarded, so the notification stays unread
            // locally and the next bind asks again.
            if (isActive) {
                try {
                    JSONObject response = new JSONObject(s);
                    if (response.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (response.getString("Message").equals("Logout")) {
                            // A zero delay still runs the logout on a later loop pass, after this
                            // callback has returned.
                            new Handler().postDelayed(new LogoutRedirectFromNotification(NotificationDetailActivity.this), 0L);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the favourite flag for this notification and stores it when the server confirms it.
     */
    class SetFavoriteTask extends AsyncTask<String, String, String> {
        final NotificationDetailActivity outer = NotificationDetailActivity.this;

        /**
         * Saved in doInBackground so that onPostExecute stores exactly the value that was sent.
         */
        String flag = "";

        @Override
        protected String doInBackground(String... strings) {
            flag = strings[0];
            Bundle params = new Bundle();
            params.putString("screenId", NotificationDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Other_Details", params);
            // "0" fills the detail-id slot and "Other" the type slot, unlike the event screen,
            // which sends the event id and "SchoolEvent".
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl, String.format(ServiceConfig.favouriteNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, "0", "Other", flag, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String s) {
            progressView.setVisibility(View.GONE);
            if (isActive) {
                try {
                    JSONObject response = new JSONObject(s);
                    if (response.getBoolean("Success")) {
                        // The icon is then chosen by reading the stored state back, so it matches
                        // the database after the update.
                        databaseHelper.updateNotificationFavourite(notificationId, flag);
                        if (databaseHelper.isNotificationFavourite(notificationId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        if (response.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preferenceUtility.logout();
                                    Intent intent = new Intent(context, LoginActivity_.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, 0L);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (new JSONObject(s).getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, flag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // This runs on every path, including parse failures, so a later toggle is always
            // possible once a reply arrives.
            isIdle = true;
        }
    }
}
