/*
 * Shows one school event from the local database and keeps it in step with the server. onCreate
 * binds the cached event at once and registers for "networkChangeDetail" local broadcasts, which
 * are unregistered in onDestroy. Three AsyncTasks post form-style parameters through apiUtility
 * and read a JSON reply with Success, Message and Result, writing to databaseHelper on success. A
 * "Logout" message clears the session and opens the login screen. isIdle is a busy flag shared by
 * loadData and toggleFavorite, and isActive stops task callbacks from touching dialogs or
 * navigation after onStop.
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
import com.telvifen.parent.model.Event;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends ThemedActivity {

    TextView titleText;

    TextView dateText;

    TextView pageCounterText;

    ViewPager imagePager;

    TextView detailLabelOne;

    TextView detailLabelTwo;

    TextView detailLabelThree;

    TextView detailLabelFour;

    TextView nameText;

    TextView descriptionText;

    TextView dateRangeText;

    TextView venueText;

    ImageView iconImage;

    ImageView favoriteIcon;

    ImageView placeholderImage;

    TextView offlineMessage;

    SpinKitView progressView;

    /**
     * Both ids come from the launching intent. notificationId is the key for read and favourite
     * calls on the notification, and detailId is the key for the event row.
     */
    String notificationId = "";
    String detailId = "";
    /**
     * Cleared when LoadEventTask or SetFavoriteTask starts and set back at the end of its
     * onPostExecute. While it is false, loadData does nothing and toggleFavorite only shows a wait
     * message.
     */
    Boolean isIdle = true;
    /**
     * Replaced on every bindEvent from the database; it starts as an empty Event.
     */
    Event event = new Event();
    /**
     * True from creation and after each onResume, false after onStop. Task callbacks check it
     * before showing the spinner, messages or the login screen.
     */
    Boolean isActive = true;
    private FirebaseAnalytics analytics;

    /**
     * Reloads the event for detailId from the database and fills the views from it. If the stored
     * event's id is empty, nothing on screen changes. It runs from onCreate and again after a
     * successful server refresh while active.
     */
    private void bindEvent() {
        event = databaseHelper.getEvent(detailId);
        if (!event.getEventId().equals("")) {
            nameText.setText(event.getSender());
            descriptionText.setText(event.getEvent());

            // Server dates are parsed as yyyy-MM-dd and shown as dd MMM yyyy, or as dd MMM for the
            // added-on date. Locale.US keeps English month abbreviations whatever the device
            // locale is.
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat monthFormat = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = serverFormat.parse(event.getEventStartDate());
                dateRangeText.setText(dateFormat.format(date));
                // " - " and the formatted end date are appended only when an end date is present,
                // giving "start - end"; otherwise only the start date shows.
                if (!event.getEventEndDate().equals("")) {
                    date = serverFormat.parse(event.getEventEndDate());
                    dateRangeText.append(" - " + dateFormat.format(date));
                }
                date = serverFormat.parse(event.getAddedOn());
                dateText.setText(monthFormat.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            venueText.setText(event.getEventDescription());

            // With three attachments the counter reads "1/3" and the placeholder is hidden. With
            // none, the placeholder shows and the counter reads "0/0".
            if (event.getAttachment().size() > 0) {
                placeholderImage.setVisibility(View.GONE);
                pageCounterText.setText("1/" + event.getAttachment().size());
            } else {
                placeholderImage.setVisibility(View.VISIBLE);
                pageCounterText.setText("0/0");
            }
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, event.getAttachmentPath(), event.getAttachment());
            imagePager.setAdapter(adapter);

            // The read request is sent only while the database says the notification is unread. It
            // is started outside the isIdle guard and never changes that flag.
            if (!databaseHelper.isNotificationRead(notificationId)) {
                new DeleteEventTask().execute();
            }

            // The icon follows the database's favourite state for this event, not the state of any
            // request in progress.
            if (databaseHelper.isEventFavorite(detailId)) {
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
        detailLabelFour.setTypeface(fontUtility.getBoldFont());

        nameText.setTypeface(fontUtility.getDefaultFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        dateRangeText.setTypeface(fontUtility.getDefaultFont());
        venueText.setTypeface(fontUtility.getDefaultFont());
        offlineMessage.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupHeader() {
        titleText.setText(getString(R.string.event));
        // Page swipes are reported to GalleryPageListener2.
        imagePager.addOnPageChangeListener(new GalleryPageListener2(this));
    }


    /**
     * Listens for the "networkChangeDetail" action; it is registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new GalleryNetworkReceiver(this);

    /**
     * Starts LoadEventTask only when connected and when no load or favourite task is running. A
     * call made while offline or busy is dropped, not queued.
     */
    final void loadData() {
        if (networkStatus.isConnected()) {
            if (isIdle) {
                isIdle = false;
                new LoadEventTask().execute();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // The launching intent must carry extras holding both ids under these keys.
        notificationId = getIntent().getExtras().getString("NotificationId");
        detailId = getIntent().getExtras().getString("NotificationDetailId");
        progressView=(SpinKitView) findViewById(R.id.spinKitLoader);
        progressView.setVisibility(View.GONE);
        applyTypefaces();
        applyTextColors();
        setupHeader();
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        // Cached data is shown straight away, before any network call finishes.
        bindEvent();
        // refresh the locally stored event from the server a moment after showing it
        new Handler().postDelayed(new DataLoadRunnable2(this), 1000L);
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
        // The offline banner is re-evaluated on every resume, because the connection may have
        // changed while the screen was hidden.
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
        detailLabelFour.setTextColor(primaryColorValue);
    }

    void closeScreen() {
        finish();
    }

    /**
     * The flag sent is the opposite of the stored state: "0" when the event is already a
     * favourite, "1" when it is not. A second tap during a request only shows the wait message.
     */
    void toggleFavorite() {
        if (isIdle) {
            isIdle = false;
            if (databaseHelper.isEventFavorite(detailId)) {
                new SetFavoriteTask().execute("0");
            } else {
                new SetFavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Fetches the event detail for detailId, saves it to the database and rebinds the screen if it
     * is still active.
     */
    private class LoadEventTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            // An analytics event naming this screen and the full service URL is logged on the
            // background thread before the request is sent.
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.eventDetailService);
            analytics.logEvent("Event_Details", params);
            // The values are substituted in order into eventDetailParams: board, parent, student,
            // event id, the md5 of the GUID, then year. Their order must match that format string.
            return apiUtility.postData(ServiceConfig.eventDetailService, String.format(ServiceConfig.eventDetailParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), detailId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(isActive){progressView.setVisibility(View.VISIBLE);}
        }

        @Override
        protected void onPostExecute(String s) {
            // The spinner is hidden even when the screen is stopped, because onPreExecute may have
            // shown it.
            progressView.setVisibility(View.GONE);
            try {
                JSONObject response = new JSONObject(s);
                if (response.getBoolean("Success")) {
                    // The Result field holds a JSON string that Gson turns into an Event. It is
                    // saved even when the screen is stopped, so the next bind shows it.
                    Event event = new com.google.gson.Gson().fromJson(response.getString("Result"), Event.class);
                    databaseHelper.saveEvent(event);
                    if (isActive) {
                        bindEvent();
                    }
                } else {
                    // A "Logout" reply is acted on only while the screen is active; when the
                    // screen is stopped, it is ignored here.
                    if (isActive && response.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRedirect(EventDetailActivity.this), 0L);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This is reached after success, failure and JSON parse errors alike, so the busy flag
            // is always released once a reply arrives.
            isIdle = true;
        }
    }

    /**
     * Sends the read-notification request for notificationId and, on success, records the
     * notification as read in the database.
     */
    private class DeleteEventTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... strings) {
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Event_Details", params);
            // The parameter order is board, parent, student, notification id, the md5 of the GUID,
            // then year, to match readNotificationParams.
            return apiUtility.postData(ServiceConfig.readNotificationUrl, String.format(ServiceConfig.readNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(isActive){progressView.setVisibility(View.VISIBLE);}
        }

        @Override
        protected void onPostExecute(String s) {
            progressView.setVisibility(View.GONE);
            // When the screen is stopped, the whole reply is ignored. The read flag is then not
            // stored, and the next bind sends the request again.
            if(isActive){
            try {
                JSONObject response = new JSONObject(s);
                if (response.getBoolean("Success")) {
                    databaseHelper.markNotificationRead(notificationId);
                } else {
                    if (response.getString("Message").equals("Logout")) {
                        // Same steps as LogoutRedirect: clear the session, open LoginActivity_,
                        // and close this screen.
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
            }
        }
    }

    /**
     * Sends the new favourite flag for this event and, on success, writes it to both the
     * notification and event rows before updating the icon.
     */
    class SetFavoriteTask extends AsyncTask<String, String, String> {
        final EventDetailActivity outer = EventDetailActivity.this;

        /**
         * Kept from doInBackground so that onPostExecute writes the same value that was sent.
         */
        String flag = "";

        @Override
        protected String doInBackground(String... strings) {
            flag = strings[0];
            Bundle params = new Bundle();
            params.putString("screenId", EventDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Event_Details", params);
            // The request carries the notification id, the event id, the fixed type "SchoolEvent"
            // and the flag, in the order that favouriteNotificationParams expects.
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl, String.format(ServiceConfig.favouriteNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, detailId, "SchoolEvent", flag, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(isActive){progressView.setVisibility(View.VISIBLE);}
        }

        @Override
        protected void onPostExecute(String s) {
            progressView.setVisibility(View.GONE);
            try {
                JSONObject response = new JSONObject(s);
                if (response.getBoolean("Success")) {
                    // Both tables get the same flag. The icon is then read back from the event row
                    // rather than from the flag.
                    databaseHelper.updateNotificationFavourite(notificationId, detailId, flag);
                    databaseHelper.setEventFavorite(detailId, flag);
                    if (databaseHelper.isEventFavorite(detailId)) {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                        // The icon is updated even when the screen is stopped; only the
                        // confirmation message depends on isActive.
                        if(isActive){dialogUtility.showMessage(getString(R.string.addedToMyBox));}
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite);
                        if(isActive){dialogUtility.showMessage(getString(R.string.removeToMyBox));}
                    }
                } else {
                    if (isActive && response.getString("Message").equals("Logout")) {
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
            // The busy flag is reset whatever the reply was, which lets the next toggle or load
            // start.
            isIdle = true;
        }
    }
}
