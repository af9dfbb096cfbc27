/*
 * Shows one homework item identified by the NotificationDetailId extra, first from the local
 * database and then refreshed from the homework details service one second after creation.
 * bindHomework fills the texts, date, attachment pager and favourite icon from the cached row,
 * marks it read locally, and starts DeleteHomeworkTask when the notification id is not "0" and not
 * yet read. toggleFavorite and FetchHomeworkTask share the notLoading flag, so only one of them
 * runs at a time. visible gates spinners, messages and rebinding, and each task sends the user to
 * login on a Logout reply while the screen is shown.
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
import com.telvifen.parent.model.Homework;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkDetailActivity extends ThemedActivity {

    ViewPager attachmentPager;
    TextView colorTextOne, colorTextTwo, colorTextThree,
            titleText, dateText, countText, subjectText, teacherText, descriptionText, offlineText;
    ImageView attachmentIconOne, noAttachmentIcon,
            favoriteIcon;
    SpinKitView loadingView;
    /**
     * notLoading is set false by loadData and toggleFavorite and set back to true when the fetch
     * or favourite task finishes; visible is false between onStop and onResume.
     */
    Boolean notLoading = true, visible = true;
    /**
     * Both come from intent extras in onCreate; bindHomework skips the read report when
     * notificationId is "0".
     */
    String notificationId = "", detailId = "";
    /**
     * Starts as an empty Homework and is replaced on every bindHomework; an empty homework id
     * means no cached row.
     */
    Homework homework = new Homework();
    private FirebaseAnalytics analytics;
    /**
     * Listens for the local broadcast networkChangeDetail from onCreate until onDestroy.
     */
    private BroadcastReceiver networkReceiver = new HomeworkNetworkReceiver(this);

    /**
     * Does nothing when the cache has no row for detailId; otherwise it marks the homework read in
     * the database before filling the views.
     */
    private void bindHomework() {

        homework = databaseHelper.getHomework(detailId);
        if (!homework.getHomeworkId().equals("")) {

            databaseHelper.markHomeworkRead(detailId);

            subjectText.setText(homework.getSender());
            teacherText.setText(homework.getSubjectName());
            descriptionText.setText(homework.getHomework());

            // The stored addedOn value is parsed as year-month-day and shown as day plus
            // abbreviated month; Locale.US keeps month names in English, and a value in another
            // format throws ParseException, leaving dateText unchanged.
            SimpleDateFormat addedOn = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat fullDate = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat smallDate = new SimpleDateFormat("dd MMM", Locale.US);
            try {
                Date date = addedOn.parse(homework.getAddedOn());
                dateText.setText(smallDate.format(date));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The counter starts at the first page, so three attachments show 1/3 before any swipe
            // and none shows 0/0.
            if (homework.getAttachment().size() > 0) {
                noAttachmentIcon.setVisibility(View.GONE);
                countText.setText("1/" + homework.getAttachment().size());
            } else {
                noAttachmentIcon.setVisibility(View.VISIBLE);
                countText.setText("0/0");
            }

            // A new adapter is created on every bind, so a refresh rebuilds the pager from the
            // latest cached attachment path and list.
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context,
                    homework.getAttachmentPath(),
                    homework.getAttachment());
            attachmentPager.setAdapter(adapter);

            /* Delivered and Read code begins here! */
            if (!notificationId.equals("0")
                    && !databaseHelper.isNotificationRead(notificationId)) {
                //Service Class to post Delivered and Read.
                new DeleteHomeworkTask().execute();
            }
            /* Delivered and Read code ends here! */

            /* Favourite code begins here! */
            if (databaseHelper.isHomeworkFavourite(detailId)) {
                // The icon follows the cached favourite flag, which FavoriteToggleTask updates on
                // success.
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }
            /* Favourite code ends here! */
        }
    }


    private void applyFonts() {

        titleText.setTypeface(fontUtility.getDefaultFont());
        dateText.setTypeface(fontUtility.getDefaultFont());
        countText.setTypeface(fontUtility.getDefaultFont());
        colorTextOne.setTypeface(fontUtility.getDefaultFont());
        colorTextTwo.setTypeface(fontUtility.getDefaultFont());
        colorTextThree.setTypeface(fontUtility.getDefaultFont());

        subjectText.setTypeface(fontUtility.getBoldFont());
        teacherText.setTypeface(fontUtility.getBoldFont());
        descriptionText.setTypeface(fontUtility.getBoldFont());
        offlineText.setTypeface(fontUtility.getBoldFont());
    }

    /**
     * Called once from onCreate; addOnPageChangeListener accumulates, so a second call would
     * register a duplicate listener.
     */
    private void setupPager() {

        titleText.setText(getString(R.string.homework));

        attachmentPager.addOnPageChangeListener(new GalleryPageChangeListener(this));
    }

    /**
     * notLoading is also cleared by toggleFavorite, so a fetch requested while a favourite request
     * runs is skipped, not queued.
     */
    final void loadData() {
        if (networkStatus.isConnected() && notLoading) {
            notLoading = false;
            new FetchHomeworkTask().execute();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_detail);

        //Obtain the FirebaseAnalytics instance.
        analytics = FirebaseAnalytics.getInstance(this);

        // The launching intent must carry extras; a missing key yields null for that id.
        notificationId = getIntent().getExtras().getString("NotificationId");
        detailId = getIntent().getExtras().getString("NotificationDetailId");

        loadingView = (SpinKitView) findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);

        setupPager();
        applyFonts();
        applyColors();

        // Must stay paired with the unregister in onDestroy, because a receiver left registered
        // keeps a reference to this activity.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));

        //Fetch data from local cache and bind to UI
        bindHomework();

        Handler handler = new Handler();
        // Posts GalleryLoadDataRunnable 1000 ms after creation, once the cached homework is
        // already on screen.
        handler.postDelayed(new GalleryLoadDataRunnable(this), 1000);

    }

    @Override
    protected void onDestroy() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // The offline banner is recomputed from the current connection state on every resume.
        if (networkStatus.isConnected()) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        visible = false;
    }

    /**
     * Tints the three label texts with the theme's primary color value.
     */
    private void applyColors() {
        colorTextOne.setTextColor(primaryColorValue);
        colorTextTwo.setTextColor(primaryColorValue);
        colorTextThree.setTextColor(primaryColorValue);
    }

    void goBack() {
        finish();
    }

    /**
     * Sends "1" to add and "0" to remove, based on the cached flag; refused with a message while a
     * fetch or another favourite request is pending.
     */
    void toggleFavorite() {
        if (notLoading) {
            notLoading = false;
            if (databaseHelper.isHomeworkFavourite(detailId)) {
                //remove from Favorite
                new FavoriteToggleTask().execute("0");
            } else {
                //add to favorite
                new FavoriteToggleTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }


    /**
     * Sends the favourite flag passed as the first execute argument; on success it writes that
     * flag to both the notification and homework tables and redraws the icon from the stored
     * value.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {

        // enclosing screen, used by the runnables this task posts
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;

        /**
         * Kept as a field because onPostExecute needs the flag that doInBackground received.
         */
        String requestFlag = "";

        @Override
        protected String doInBackground(String... params) {

            // Only params[0] is read, so execute must be given at least one argument, "1" to add
            // or "0" to remove.
            requestFlag = params[0];

            Bundle postParam = new Bundle();
            postParam.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            postParam.putString("webService", ServiceConfig.serviceBaseUrl +
                    ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Homework_Details", postParam);

            // The request carries the notification and detail ids, the type Homework and the flag,
            // together with the board, parent, student and year ids and the MD5 of the guid.
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl,
                    String.format(ServiceConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), notificationId, detailId,
                            "Homework", requestFlag,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                // The spinner appears only if the screen is in the foreground when the request
                // starts.
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            //process the post-execution result
            try {
                // Hidden before parsing so the spinner goes away even when the reply cannot be
                // parsed.
                loadingView.setVisibility(View.GONE);
                JSONObject message = new JSONObject(response);
                if (message.getBoolean("Success")) {

                    // The notification row and the homework row both get the new flag so the two
                    // tables agree.
                    databaseHelper.updateNotificationFavourite(notificationId, detailId,
                            requestFlag);
                    //update local database
                    databaseHelper.setHomeworkFavourite(detailId, requestFlag);

                    //update UI according to status
                    if (databaseHelper.isHomeworkFavourite(detailId)) {
                        // The icon is redrawn even while hidden, and it reflects what
                        // setHomeworkFavourite stored rather than the sent flag; only the message
                        // waits for visible.
                        favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                        if (visible) {
                            dialogUtility.showMessage(
                                    getString(R.string.addedToMyBox));
                        }
                    } else {
                        favoriteIcon.setImageResource(R.drawable.ic_favorite);
                        if (visible) {
                            dialogUtility.showMessage(
                                    getString(R.string.removeToMyBox));
                        }
                    }

                } else {

                    //check for logout
                    if (visible && message.getString("Message").equals("Logout")) {

                        Handler handler = new Handler();
                        // Posted with zero delay so HomeworkLogoutRunnable logs out and opens the
                        // login screen after onPostExecute returns.
                        handler.postDelayed(new HomeworkLogoutRunnable(this), 0);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Released after every outcome, including a JSON error, so a later toggle or fetch can
            // run.
            notLoading = true;
        }
    }

    /**
     * Reports the notification as read to the read-notification service and, on success, deletes
     * that notification from the local cache. Unlike the other two tasks it shows no spinner and
     * does not touch notLoading.
     */
    class DeleteHomeworkTask extends AsyncTask<String, String, String> {

        // enclosing screen, used by the runnables this task posts
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle postParam = new Bundle();
            postParam.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            postParam.putString("webService", ServiceConfig.serviceBaseUrl +
                    ServiceConfig.readNotificationUrl);
            analytics.logEvent("Homework_Details", postParam);

            // Posts the notification id with the board, parent, student and year ids and the MD5
            // of the guid.
            return apiUtility.postData(ServiceConfig.readNotificationUrl,
                    String.format(ServiceConfig.readNotificationParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), notificationId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(String response) {
            //process the post-execution result
            if (visible) {

                // The whole reply, including the local delete, is ignored when the screen is no
                // longer visible.
                try {
                    JSONObject message = new JSONObject(response);
                    if (message.getBoolean("Success")) {

                        //remove Notification From Local Cache
                        databaseHelper.deleteNotification(notificationId);

                    } else {

                        //check for logout
                        if (message.getString("Message").equals("Logout")) {

                            Handler handler = new Handler();
                            // Posted with zero delay so the logout steps run after onPostExecute
                            // returns.
                            handler.postDelayed(new DelayedLogoutRunnable(this), 0);

                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    //inner class to call web server to fetch Homework
    class FetchHomeworkTask extends AsyncTask<String, String, String> {

        // enclosing screen, used by the runnables this task posts
        final HomeworkDetailActivity activity = HomeworkDetailActivity.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle postParam = new Bundle();
            postParam.putString("screenId", HomeworkDetailActivity.class.getSimpleName());
            postParam.putString("webService", ServiceConfig.serviceBaseUrl +
                    ServiceConfig.homeworkDetailsUrl);
            analytics.logEvent("Homework_Details", postParam);

            // Posts detailId with the board, parent, student and year ids and the MD5 of the guid.
            return apiUtility.postData(ServiceConfig.homeworkDetailsUrl,
                    String.format(ServiceConfig.homeworkDetailsParams,
                            preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), detailId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            //process the post-execution result
            try {
                // Hidden before parsing so the spinner goes away even when the reply cannot be
                // parsed.
                loadingView.setVisibility(View.GONE);
                JSONObject message = new JSONObject(response);
                if (message.getBoolean("Success")) {

                    com.google.gson.Gson converter = new com.google.gson.Gson();
                    // Result is itself a JSON string, parsed with Gson into a Homework before it
                    // is saved.
                    Homework result = converter.fromJson(message.getString("Result"), Homework.class);
                    databaseHelper.saveHomework(result);

                    // The cache is updated even when the screen is hidden; only the view refresh
                    // is skipped.
                    if (visible) {
                        bindHomework();
                    }

                } else {

                    //check for logout
                    if (visible && message.getString("Message").equals("Logout")) {

                        Handler handler = new Handler();
                        handler.postDelayed(new LogoutRunnable8(this), 0);

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reset regardless of outcome so loadData and toggleFavorite can start requests again.
            notLoading = true;
        }
    }

}
