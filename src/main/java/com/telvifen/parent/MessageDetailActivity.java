/*
 * Shows one locally stored notification, picked by the NotificationId intent extra, and reports
 * its read and favourite state to the server. onCreate styles the views, registers networkReceiver
 * for the local networkChangeDetail broadcast and calls loadMessage, which marks the row seen,
 * fills the text, date and attachment pager, and may start MessageFetchTask to post to the
 * read-notification service. toggleFavorite starts FavoriteToggleTask, which posts the change and
 * writes it to the database on success. Both tasks check the shared resumed flag before touching
 * views, and a Logout reply from either posts a runnable instead of updating the screen.
 */
package com.telvifen.parent;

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
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends ThemedActivity {
    TextView headingText;
    ImageView emptyImage;
    TextView dateText;
    TextView subjectText;
    TextView nameText;
    TextView bodyText;

    TextView label1Text, label2Text, label3Text;
    TextView pageCountText;
    ImageView thumbnailImage;
    ImageView favoriteIcon;
    TextView offlineBanner;
    ViewPager pager;
    SpinKitView loader;
    /**
     * Empty until onCreate reads the intent extra; every database lookup and both requests use
     * this id.
     */
    String notificationId = "";
    /**
     * dataLoaded gates toggleFavorite. resumed becomes false after onStop, so task callbacks that
     * finish later skip all UI work but hiding the loader.
     */
    Boolean dataLoaded = true, resumed = true;
    /**
     * Starts as an empty model so the field is non-null before loadMessage replaces it with the
     * stored row.
     */
    com.telvifen.parent.model.Notification notification = new com.telvifen.parent.model.Notification();
    //firebase
    private FirebaseAnalytics firebaseAnalytics;
    //end firebase
    //listen for network connection change
    private BroadcastReceiver networkReceiver = new NetworkStatusReceiverB(this);

    /**
     * Only the three label views get the theme's primary colour; onCreate calls this once, after
     * the typefaces are set.
     */
    private void applyTextColors() {
        label1Text.setTextColor(primaryColorValue);
        label2Text.setTextColor(primaryColorValue);
        label3Text.setTextColor(primaryColorValue);
    }

    /**
     * Reads the row for notificationId and fills the screen from it; the database is the only
     * source here, and any server call it starts does not refill the views.
     */
    private void loadMessage() {
        notification = databaseHelper.getNotification(notificationId);
        // When the returned model has an empty id, every view keeps its layout state and no
        // request is started.
        if (!notification.getNotificationId().equals("")) {
            // The row is marked seen on each open, before any view is filled.
            databaseHelper.markNotificationSeen(notificationId);
            subjectText.setText(notification.getSender());
            nameText.setText(notification.getNotificationType());
            // Stored dates are parsed as yyyy-MM-dd and shown as day plus short month name;
            // Locale.US on both formats keeps month names in English under any device language. On
            // a parse failure the date view keeps its text and the trace is printed.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat format = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = sdf.parse(notification.getNotificationDate());
                dateText.setText(format.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // With three attachments the counter starts at 1/3; with none it reads 0/0 and the
            // empty-state image is shown instead.
            if (notification.getAttachment().size() > 0) {
                emptyImage.setVisibility(View.GONE);
                pageCountText.setText("1/" + notification.getAttachment().size());
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                pageCountText.setText("0/0");
            }
            bodyText.setText(notification.getNotification());
            // The adapter gets the attachment path and the attachment list from the same row, even
            // when the list is empty.
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, notification.getAttachmentPath(), notification.getAttachment());
            pager.setAdapter(adapter);
            // Id "0" never starts the read request; for other ids it runs only while the local row
            // is still unread, so reopening a message already reported sends nothing.
            if (!notificationId.equals("0")) {
                if (!databaseHelper.isNotificationRead(notificationId))
                    new MessageFetchTask().execute();
            }

            // The icon comes from the local favourite flag, not from the server.
            if (databaseHelper.isNotificationFavourite(notificationId))
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            else
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
        }
    }

    /**
     * Every text view on the screen gets the same default font from fontUtility.
     */
    private void applyTypefaces() {
        headingText.setTypeface(fontUtility.getDefaultFont());
        dateText.setTypeface(fontUtility.getDefaultFont());
        pageCountText.setTypeface(fontUtility.getDefaultFont());
        label1Text.setTypeface(fontUtility.getDefaultFont());
        label2Text.setTypeface(fontUtility.getDefaultFont());
        label3Text.setTypeface(fontUtility.getDefaultFont());

        subjectText.setTypeface(fontUtility.getDefaultFont());
        nameText.setTypeface(fontUtility.getDefaultFont());
        bodyText.setTypeface(fontUtility.getDefaultFont());
        offlineBanner.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Sets the heading text and attaches a PagerPageListenerB to the pager.
     */
    private void setupViews() {
        headingText.setText(getString(R.string.message));
        pager.addOnPageChangeListener(new PagerPageListenerB(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_detail);
        //firebase
        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //end firebase
        notificationId = getIntent().getExtras().getString("NotificationId");
        // The loader is found and hidden before either task can show it.
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        applyTypefaces();
        applyTextColors();
        setupViews();
        // Register receiver to listen for network connection change
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // loadMessage runs after the views are styled and the receiver is registered.
        loadMessage();
        // Posts a DataLoadingRunnable to the main thread's queue to run after 1000 ms.
        new Handler().postDelayed(new DataLoadingRunnable(this), 1000);
    }

    final void loadData() {
        if (networkStatus.isConnected()) {
            if (dataLoaded) {
                // no refresh is performed here
            }
        }
    }

    /**
     * Unregistering here pairs with the registration in onCreate, so the receiver never outlives
     * the activity.
     */
    @Override
    protected void onDestroy() {
        // Unregister the broadcast receiver
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }


    /**
     * The offline banner is set from the current connection each time the screen returns, whatever
     * broadcasts arrived meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (networkStatus.isConnected()) {
            offlineBanner.setVisibility(View.GONE);
        } else {
            offlineBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, task callbacks leave the views untouched, but for hiding the loader.
        resumed = false;
    }


    /**
     * MessageCloseListener reaches this through its MessageDetailActivity_ reference; it only
     * finishes the activity.
     */
    void closeScreen() {
        finish();
    }

    /**
     * Allows one favourite request at a time: with a request running, a tap shows the please-wait
     * message and sends nothing.
     */
    void toggleFavorite() {
        if (dataLoaded) {
            // Cleared before the task starts, so a second quick tap is refused until onPostExecute
            // sets it back to true.
            dataLoaded = false;
            //remove it if it is a favourite already, else add it
            if (databaseHelper.isNotificationFavourite(notificationId))
                new FavoriteToggleTask().execute("0");
            else
                new FavoriteToggleTask().execute("1");
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Posts a favourite change in the background and, on a Success reply, stores it in the local
     * database. It reads the shared resumed flag to decide whether views may be touched.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final MessageDetailActivity activity = MessageDetailActivity.this;
        /**
         * Set in doInBackground and read in onPostExecute; AsyncTask makes the background write
         * visible to the main-thread callback.
         */
        String favoriteAction = "";

        @Override
        protected void onPreExecute() {
            // The loader is only shown while the screen is in the foreground.
            if (resumed)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            // execute must be given at least one argument; toggleFavorite passes "1" to add and
            // "0" to remove.
            favoriteAction = params[0];
            //firebase
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            // The request below fills favouriteNotificationParams in order with board, parent and
            // student ids, the notification id, "0", "Message", the action, the MD5 of the guid
            // and the year id, so the format string must take nine values in that order.
            firebaseAnalytics.logEvent("Message_Details", bundle);
            //end firebase
            return apiUtility.postData(
                    ServiceConfig.favouriteNotificationUrl,
                    String.format(
                            ServiceConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, "0", "Message", favoriteAction,
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()
                    )
            );
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden on every path, even after onStop, so the loader never stays on screen.
            loader.setVisibility(View.GONE);
            if (resumed) {//to avoid crash if download completed after the screen destroyed
                try {
                    JSONObject json = new JSONObject(result);
                    // On Success the icon and message are chosen by reading the flag back from the
                    // database, not from favoriteAction.
                    if (json.getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, favoriteAction);
                        //update icon
                        if (databaseHelper.isNotificationFavourite(notificationId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        // getString throws JSONException when Message is absent, which the catch
                        // below handles; a zero delay runs the logout after this callback has
                        // returned.
                        if (json.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutTaskB(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // With the screen stopped, a Success is still written to the database so the next
                // open shows the server's state, but no view is touched.
                try {
                    if (new JSONObject(result).getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, favoriteAction);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Reached after both branches, JSON errors included, so the next tap on the icon is
            // accepted again.
            dataLoaded = true;
        }
    }

    /**
     * Posts the read report for notificationId; on a Success reply the row is marked read, so
     * later opens skip this request.
     */
    class MessageFetchTask extends AsyncTask<String, String, String> {
        final MessageDetailActivity activity = MessageDetailActivity.this;

        @Override
        protected void onPreExecute() {
            if (resumed)
                loader.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            //firebase
            Bundle bundle = new Bundle();
            bundle.putString("screenId", MessageDetailActivity.class.getSimpleName());
            // The analytics event is logged before the request, whatever the request returns.
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            firebaseAnalytics.logEvent("Message_Details", bundle);
            //end firebase
            return apiUtility.postData(
                    ServiceConfig.readNotificationUrl,
                    String.format(
                            ServiceConfig.readNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId,
                            apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()
                    )
            );
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden on every path, even when the screen has stopped.
            loader.setVisibility(View.GONE);
            // Unlike the favourite task, nothing is stored when the screen has stopped, so the row
            // stays unread and the next open sends the request again.
            if (resumed) {//to avoid crash if download completed after the screen destroyed
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        if (json.getString("Message").equals("Logout")) {
                            // A zero delay runs the logout after this callback has returned.
                            new Handler().postDelayed(new MessageLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
