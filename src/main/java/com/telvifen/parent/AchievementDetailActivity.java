/*
 * Shows one achievement opened from a notification: it fills the screen from the local database
 * first, then after a one-second delay fetches fresh details from the server, saves them and
 * redraws. The favorite icon sends the chosen flag to the server and then mirrors it into the
 * local notification and achievement records. When the notification is not yet marked read
 * locally, a separate task reports it as read. The ready flag is shared by the load and favorite
 * tasks so only one of them is in flight at a time, and resumed gates view updates and logout
 * handling once the activity has stopped.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Achievement;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

@EActivity
public class AchievementDetailActivity extends ThemedActivity {

    /**
     * Not injected like the other views; it is looked up in onCreate, starts hidden, and is shown
     * by the load and favorite tasks only while resumed is true.
     */
    SpinKitView spinKitLoader;

    @ViewById
    TextView titleText;

    @ViewById
    TextView endDateText;

    @ViewById
    TextView countText;

    @ViewById
    TextView labelOne;

    @ViewById
    TextView labelTwo;

    @ViewById
    TextView labelThree;

    @ViewById
    TextView labelFour;

    @ViewById
    TextView nameText;

    @ViewById
    TextView startDateText;

    @ViewById
    TextView descriptionText;

    @ViewById
    TextView detailText;

    @ViewById
    ImageView thumbnail;

    @ViewById
    ImageView favoriteIcon;

    @ViewById
    ImageView emptyIcon;

    @ViewById
    Button actionButton;

    @ViewById
    ImageView badgeImage;

    @ViewById
    CircularProgressButton submitButton;

    @ViewById
    TextView offlineText;

    @ViewById
    ViewPager viewPager;

    /**
     * Both IDs are replaced from the launching intent in onCreate; notificationDetailId keys the
     * achievement in the database and in the requests, while notificationId keys the notification
     * record.
     */
    String notificationId = "";
    String notificationDetailId = "";

    /**
     * True while no load or favorite request is running; each of them sets it false before
     * starting and sets it true again at the end of onPostExecute. DeleteNotificationTask never
     * touches it.
     */
    Boolean ready = true;
    /**
     * Replaced by showAchievement with the stored copy and by LoadAchievementTask with the parsed
     * server result.
     */
    Achievement achievement = new Achievement();

    /**
     * Set true in onResume and false in onStop; the tasks check it before touching views, showing
     * messages or logging out.
     */
    Boolean resumed = true;

    private FirebaseAnalytics analytics;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement_detail);

        analytics = FirebaseAnalytics.getInstance(this);

        // The IDs must be read before showAchievement and the delayed load, which both key on
        // them.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        // Views are looked up and styled before showAchievement so that it writes into fully
        // prepared views.
        spinKitLoader = (SpinKitView) findViewById(R.id.spinKitLoader);
        spinKitLoader.setVisibility(View.GONE);

        applyTypefaces();
        applyPrimaryColor();
        setupPager();

        // The cached copy is shown immediately, so the screen has content before any network reply
        // arrives.
        showAchievement();

        // The server refresh is posted to run after 1000 ms rather than started inside onCreate.
        new Handler().postDelayed(new DataLoadRunnable(this), 1000);
    }

    /**
     * Starts a refresh only when online and no load or favorite request is running; otherwise the
     * call is dropped without any message, so a second call during a running load does nothing.
     */
    final void loadData() {
        if(networkStatus.isConnected() && ready) {
            ready = false;
            new LoadAchievementTask().execute();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Network change broadcasts named "networkChangeDetail" are delivered to networkReceiver
        // only between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;

        // The offline banner reflects the connection at resume time; later changes arrive through
        // networkReceiver.
        if(networkStatus.isConnected(context)) {
            offlineText.setVisibility(View.GONE);
        } else {
            offlineText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        resumed = false;

        // The receiver is registered in onStart and removed in onStop.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
    }

    /**
     * The receiver is given this activity so it can act on it when the network changes.
     */
    private BroadcastReceiver networkReceiver = new DetailNetworkReceiver(this);

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());
        endDateText.setTypeface(fontUtility.getBoldFont());
        countText.setTypeface(fontUtility.getBoldFont());
        labelOne.setTypeface(fontUtility.getBoldFont());
        labelTwo.setTypeface(fontUtility.getBoldFont());
        labelThree.setTypeface(fontUtility.getBoldFont());
        labelFour.setTypeface(fontUtility.getBoldFont());

        nameText.setTypeface(fontUtility.getDefaultFont());
        startDateText.setTypeface(fontUtility.getDefaultFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        detailText.setTypeface(fontUtility.getDefaultFont());

        actionButton.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());

        offlineText.setTypeface(fontUtility.getDefaultFont());
    }

    private void applyPrimaryColor() {
        labelOne.setTextColor(primaryColorValue);
        labelTwo.setTextColor(primaryColorValue);
        labelThree.setTextColor(primaryColorValue);
        labelFour.setTextColor(primaryColorValue);

        // The submit button background must be a GradientDrawable, otherwise this cast throws
        // ClassCastException; only the fill color is changed.
        GradientDrawable submitDrawable = (GradientDrawable)submitButton.getBackground();
        submitDrawable.setColor(primaryColorValue);
    }

    private void setupPager() {
        titleText.setText(getString(R.string.achievement));
        // The listener is handed this activity, so page changes can act on its views.
        viewPager.addOnPageChangeListener(new PageCounterListener2(this));
    }

    @Click(R.id.backButton)
    void closeScreen() {
        AchievementDetailActivity.this.finish();
    }

    @Click(R.id.favoriteIcon)
    void toggleFavorite() {
        // While a load or another toggle holds ready false, the toggle only shows a wait message
        // and sends no request.
        if(ready) {
            ready = false;
            // "0" removes the achievement from favorites, "1" adds it
            if (databaseHelper.isAchievementFavourite(notificationDetailId)) {
                new FavoriteTask().execute("0");
            } else {
                new FavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    private void showAchievement(){

        // When the stored achievement ID is empty, nothing below runs and the views keep whatever
        // they already show.
        achievement = databaseHelper.getAchievement(notificationDetailId);

        if(!achievement.getAchievementId().equals("")) {

            // The achievement is marked read on every call, including the redraw after a server
            // refresh.
            databaseHelper.markAchievementRead(notificationDetailId);

            nameText.setText(achievement.getAchievement());
            descriptionText.setText(achievement.getDescription());

            // Stored dates come as year-month-day; the start date is shown as day, short month
            // name and year, the end date as day and short month name only. If the start date
            // fails to parse, the end date is not set either, because both sit in one try block.
            SimpleDateFormat fromDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat toStartDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat toEndDateFormat = new SimpleDateFormat("dd MMM", Locale.US);

            try {
                Date startDate = fromDateFormat.parse(achievement.getAchievementDate());
                String formattedStartDate = toStartDateFormat.format(startDate);
                startDateText.setText(formattedStartDate);

                Date endDate = fromDateFormat.parse(achievement.getAddedOn());
                String formattedEndDate = toEndDateFormat.format(endDate);
                endDateText.setText(formattedEndDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            detailText.setText(achievement.getSender());

            // The counter starts at the first page, so three attachments show "1/3", while none
            // shows "0/0" and reveals the empty icon.
            if (achievement.getAttachment().size() > 0) {
                emptyIcon.setVisibility(View.GONE);
                countText.setText("1/" + achievement.getAttachment().size());
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
                countText.setText("0/0");
            }

            // A new adapter is built on every call, so a refresh sends the pager back to its first
            // page.
            AttachmentSliderAdapter sliderAdapter = new AttachmentSliderAdapter(context, achievement.getAttachmentPath(), achievement.getAttachment());
            viewPager.setAdapter(sliderAdapter);

            // A notificationId of "0" never sends the read request; any other ID sends it only
            // while the database still has that notification unread.
            if (!notificationId.equals("0")) {
                if (!databaseHelper.isNotificationRead(notificationId)) {
                    new DeleteNotificationTask().execute();
                }
            }

            // The icon is taken from the local favorite state, not from the server reply.
            if (databaseHelper.isAchievementFavourite(notificationDetailId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }

        }
    }

    @Click(R.id.actionButton)
    void openAchiever() {
        if(networkStatus.isConnected()) {
            // The debug flag is cleared before opening the achiever screen; when offline the click
            // does nothing and shows no message.
            ServiceConfig.debugEnabled = false;
            Intent intent = new Intent(context, AchieverActivity_.class);
            intent.putExtra("AchievementId", notificationDetailId);
            startActivity(intent);
        }
    }

    /**
     * Fetches the achievement details from the server on a background thread, then saves them and
     * redraws the screen on the UI thread.
     */
    class LoadAchievementTask extends AsyncTask<String, String, String> {

        final AchievementDetailActivity owner = AchievementDetailActivity.this;

        protected void onPreExecute() {

            if(resumed) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }

        }

        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId",AchievementDetailActivity.class.getSimpleName());
            // The analytics event records this screen and the full service URL before each
            // request.
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.achievementDetailsUrl);
            analytics.logEvent("Achievement_Details",bundle);

            // The format arguments fill the parameter template in this order: board, parent,
            // student, achievement ID, MD5 of the GUID, and year.
            return apiUtility.postData(ServiceConfig.achievementDetailsUrl,
                    String.format(ServiceConfig.achievementDetailsParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationDetailId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));

        }

        protected void onPostExecute(String postResult) {
            // After onStop, the result is still saved and the loader hidden, but the screen is not
            // redrawn and no logout runs; ready is still reset below.
            spinKitLoader.setVisibility(View.GONE);
            try {
                JSONObject resultObject = new JSONObject(postResult);

                // A reply whose Success is false leads to logout only when its Message is "Logout"
                // and the activity is resumed; any other message is ignored. A reply that cannot
                // be parsed, or lacks a key, lands in the catch and skips straight to resetting
                // ready.
                if (resultObject.getBoolean("Success")) {
                    Gson converter = new Gson();
                    achievement = converter.fromJson(resultObject.getString("Result"), Achievement.class);

                    databaseHelper.saveAchievement(achievement);

                    // resumed is checked so that showAchievement runs only while it holds.
                    if(resumed) {
                        showAchievement();
                    }
                } else {
                    String resultMessage = resultObject.getString("Message");
                    if (resumed && resultMessage.equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnable6(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Placed after the try block so that a malformed reply still lets a later load or
            // favorite toggle start.
            ready = true;
        }

    }

    /**
     * Sends the favorite flag for this achievement and, on success, writes it into the local
     * notification and achievement records.
     */
    class FavoriteTask extends AsyncTask<String, String, String> {

        final AchievementDetailActivity activity = AchievementDetailActivity.this;

        /**
         * Kept in a field because onPostExecute must write the same flag that doInBackground sent.
         */
        String favoriteFlag = "";

        protected void onPreExecute() {
            if(resumed) {
                spinKitLoader.setVisibility(View.VISIBLE);
            }
        }

        protected String doInBackground(String... params) {
            favoriteFlag = params[0];

            Bundle bundle = new Bundle();
            bundle.putString("screenId",AchievementDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Achievement_Details",bundle);

            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl,
                    String.format(ServiceConfig.favouriteNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId,
                            notificationDetailId,
                            "Achievement",
                            favoriteFlag,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        protected void onPostExecute(String postResult) {
            spinKitLoader.setVisibility(View.GONE);
            if(resumed) {
                try {
                    JSONObject resultObject = new JSONObject(postResult);

                    if (resultObject.getBoolean("Success")) {
                        // Both the notification record and the achievement record get the new
                        // flag; the icon and message below then read the state back from the
                        // database instead of using the flag directly.
                        databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, favoriteFlag);

                        databaseHelper.updateAchievementFavorite(notificationDetailId, favoriteFlag);

                        if (databaseHelper.isAchievementFavourite(notificationDetailId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        String resultMessage = resultObject.getString("Message");
                        if (resultMessage.equals("Logout")) {
                            // A "Logout" message schedules logout only here, because this branch
                            // runs only while resumed.
                            new Handler().postDelayed(new ListLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // After onStop a successful reply is still saved locally, but the icon is not
                // changed and no message is shown.
                try {
                    if (new JSONObject(postResult).getBoolean("Success")) {
                        databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, favoriteFlag);
                        databaseHelper.updateAchievementFavorite(notificationDetailId, favoriteFlag);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reset after both branches so the next toggle or load can start.
            ready = true;
        }

    }

    /**
     * Reports the notification as read to the server; it shows no loader and leaves the ready flag
     * alone, so it can run alongside a load or favorite request.
     */
    class DeleteNotificationTask extends AsyncTask<String, String, String> {

        final AchievementDetailActivity owner = AchievementDetailActivity.this;

        protected void onPreExecute() {

        }

        protected String doInBackground(String... params) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId",AchievementDetailActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Achievement_Details",bundle);

            // Only the notification ID is sent here, unlike the detail and favorite requests,
            // which also send the achievement ID.
            return apiUtility.postData(ServiceConfig.readNotificationUrl,
                    String.format(ServiceConfig.readNotificationParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            notificationId,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()));
        }

        protected void onPostExecute(String postResult) {
            // The local read mark is written only while resumed; if the activity has stopped, a
            // successful reply is dropped and the notification stays unread locally.
            if(resumed) {
                try {
                    JSONObject resultObject = new JSONObject(postResult);

                    if (resultObject.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        String resultMessage = resultObject.getString("Message");
                        if (resultMessage.equals("Logout")) {
                            new Handler().postDelayed(new LogoutRunnable7(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
