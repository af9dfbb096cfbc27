/*
 * Shows one notification from the local database, chosen by the "NotificationId" intent extra, and
 * syncs its read and favourite state with the server. onCreate sets fonts, colours and the pager,
 * then loadNotification fills the views, marks the item seen locally and, if it is not yet read,
 * starts MarkReadTask. toggleFavorite starts FavoriteToggleTask with the opposite of the stored
 * flag and uses isReady to keep one request at a time. The local favourite flag changes only after
 * the server reports success. isVisibleToUser, set by onResume and onStop, gates the loader and
 * most response handling.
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

public class OtherDetailActivity extends ThemedActivity {
    TextView titleView;
    TextView dateView;
    TextView countView;
    TextView colorLabelOne;
    TextView colorLabelTwo;
    TextView colorLabelThree;
    ImageView favoriteIcon;
    ImageView noImageIcon;
    ImageView favoriteIconOne;
    TextView networkErrorView;
    TextView senderView;
    TextView messageView;
    TextView descriptionView;
    private FirebaseAnalytics analytics;
    ViewPager imagePager;
    SpinKitView loader;
    /**
     * Key for every database lookup and server call on this screen; set once from the intent
     * extras.
     */
    String notificationId = "";
    /**
     * False while a favourite request is pending; cleared in toggleFavorite and set back at the
     * end of FavoriteToggleTask.onPostExecute.
     */
    Boolean isReady = true;
    /**
     * Replaced by the database copy in loadNotification.
     */
    Notification notification = new Notification();

    Boolean isVisibleToUser = true;

    /**
     * Handles "networkChangeDetail" local broadcasts between registration in onCreate and removal
     * in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new NetworkStatusReceiverA(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // getExtras returns null when the launching intent carries no extras, which would throw
        // here, so callers must supply "NotificationId".
        notificationId = getIntent().getExtras().getString("NotificationId");
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypeface();
        applyTextColors();
        setupPager();

        LocalBroadcastManager.getInstance(OtherDetailActivity.this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Called last so the views, pager listener and receiver are all set up before data fills
        // them.
        loadNotification();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(OtherDetailActivity.this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        if (networkStatus.isConnected()) {
            networkErrorView.setVisibility(View.GONE);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    private void loadNotification() {
        notification = databaseHelper.getNotification(notificationId);
        // An empty id is treated as absent: nothing is shown, marked or sent.
        if (!notification.getNotificationId().equals("")) {
            // The local "seen" flag is set on every open; "read" below is a separate flag that
            // needs a server reply.
            databaseHelper.markNotificationSeen(notificationId);
            senderView.setText(notification.getSender());
            messageView.setText(notification.getNotificationType());
            // Stored dates use yyyy-MM-dd and are shown as day number and short month name;
            // Locale.US keeps month names in English on any device, and an unparseable date leaves
            // dateView unchanged and is only logged.
            SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = sdfSource.parse(notification.getNotificationDate());
                dateView.setText(sdf.format(date));
            } catch (ParseException pe) {
                pe.printStackTrace();
            }
            // The counter starts at the first page, so three attachments give "1/3"; with none,
            // the placeholder image shows and the counter is hidden.
            if (notification.getAttachment().size() > 0) {
                noImageIcon.setVisibility(View.GONE);
                countView.setText("1" +
                        "/" + notification.getAttachment().size());
            } else {
                noImageIcon.setVisibility(View.VISIBLE);
                countView.setVisibility(View.GONE);
            }
            descriptionView.setText(notification.getNotification());
            AttachmentSliderAdapter attachmentSliderAdapter = new AttachmentSliderAdapter(context,
                    notification.getAttachmentPath(), notification.getAttachment());
            imagePager.setAdapter(attachmentSliderAdapter);

            // Tell the server once that this notification was read
            if (!databaseHelper.isNotificationRead(notificationId)) {
                // markNotificationRead is called only after a successful response, so a failed call is
                // retried the next time this notification opens.
                new MarkReadTask().execute();
            }
            // The icon follows the local favourite flag, not the server.
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
        }
    }

    private void applyTextColors() {
        colorLabelOne.setTextColor(primaryColorValue);
        colorLabelTwo.setTextColor(primaryColorValue);
        colorLabelThree.setTextColor(primaryColorValue);
    }

    private void applyTypeface() {
        titleView.setTypeface(fontUtility.getBoldFont());
        dateView.setTypeface(fontUtility.getBoldFont());
        countView.setTypeface(fontUtility.getBoldFont());
        colorLabelOne.setTypeface(fontUtility.getBoldFont());
        colorLabelTwo.setTypeface(fontUtility.getBoldFont());
        colorLabelThree.setTypeface(fontUtility.getBoldFont());
        senderView.setTypeface(fontUtility.getDefaultFont());
        messageView.setTypeface(fontUtility.getDefaultFont());
        descriptionView.setTypeface(fontUtility.getDefaultFont());
        networkErrorView.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupPager() {
        titleView.setText(getString(R.string.collected_by));
        imagePager.addOnPageChangeListener(new PagerPageListenerA(this));
    }

    void toggleFavorite() {
        // A tap while a request is pending only gets pleaseWait, so requests never overlap.
        if (isReady) {
            isReady = false;
            // Sends "0" to clear a current favourite and "1" to set one; the same string is
            // written to the database on success.
            if (databaseHelper.isNotificationFavourite(notificationId)) {
                new FavoriteToggleTask().execute("0");
            } else {
                new FavoriteToggleTask().execute("1");
            }

        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    void closeActivity() {
        finish();
    }

    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final OtherDetailActivity activity = OtherDetailActivity.this;
        String favourite = "";

        @Override
        protected String doInBackground(String... params) {
            // Kept in a field so onPostExecute stores exactly the value that was sent.
            favourite = params[0];
            Bundle params_bundle = new Bundle();
            params_bundle.putString("screenId", OtherDetailActivity.class.getSimpleName());
            params_bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Other_Details", params_bundle);
            // Argument order must match the placeholders in favouriteNotificationParams.
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl,
                    String.format(ServiceConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId, "0", "Other", params[0],
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisibleToUser) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // If the activity has stopped, only the local favourite flag is updated.
            loader.setVisibility(View.GONE);
            if (isVisibleToUser) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The icon and message are chosen by re-reading the flag just written, so they
                    // match the database.
                    if (jsonObject.getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, favourite);
                        if (databaseHelper.isNotificationFavourite(notificationId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        // Only "Logout" is acted on, through LogoutTaskA with no delay; other
                        // failure messages are ignored without notice.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutTaskA(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    if (new JSONObject(result).getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, favourite);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reset after every handled outcome, including JSON errors, so the next tap can start
            // a new request.
            isReady = true;
        }

    }

    class MarkReadTask extends AsyncTask<String, String, String> {
        final OtherDetailActivity activity = OtherDetailActivity.this;
        @Override
        protected String doInBackground(String... params) {
            Bundle params_bundle = new Bundle();
            params_bundle.putString("screenId", OtherDetailActivity.class.getSimpleName());
            params_bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            // Logs the same "Other_Details" event name as the favourite task; the webService
            // parameter tells the two calls apart.
            analytics.logEvent("Other_Details", params_bundle);
            return apiUtility.postData(ServiceConfig.readNotificationUrl,
                    String.format(ServiceConfig.readNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId, apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisibleToUser) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The loader is hidden whether or not the screen is still visible.
            loader.setVisibility(View.GONE);
            // When stopped, the response is ignored, so markNotificationRead is skipped even on
            // success and the request repeats the next time this notification opens.
            if (isVisibleToUser) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        // "Logout" posts LogoutFromTaskRunnable with no delay; any other failure
                        // leaves the read flag unset without notice.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutFromTaskRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
