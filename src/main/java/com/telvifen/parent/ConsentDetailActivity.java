/*
 * Shows one consent notice stored in the local database, lets the parent answer it through radio
 * or checkbox options, and keeps it in step with the server. onCreate reads two ids from the
 * intent extras and binds whatever is stored locally. One second later LoadConsentTask fetches the
 * consent, saves it and binds it again. Click listeners collect the picked answers in
 * selectedOptionIds, and SubmitAnswersTask sends them as a comma list. FavoriteTask and
 * MarkReadTask post the favourite and read state. The ready flag is cleared by loadData and set
 * again by every task, and visible stops most view updates after onStop.
 */
package com.telvifen.parent;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.adapter.AttachmentSliderAdapter;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.Consent;
import com.telvifen.parent.model.Options;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * Uses networkStatus, databaseHelper, dialogUtility, preferenceUtility, apiUtility, fontUtility,
 * context and primaryColorValue, none of which are declared here, so they come from the superclass
 * chain.
 */
public class ConsentDetailActivity extends ThemedActivity {

    TextView titleText;
    TextView primaryText;
    TextView secondaryText;
    TextView tertiaryText;
    TextView countText;
    TextView detailText;
    TextView descriptionText;
    TextView dateText;
    TextView answerSummaryText;
    TextView offlineText;

    ImageView emptyImage;
    ImageView headerImage;
    ImageView favoriteIcon;

    ViewPager pager;

    CircularProgressButton primaryButton;
    CircularProgressButton secondaryButton;
    Button saveButton;

    SpinKitView loadingView;
    RadioGroup optionGroup;

    /**
     * Comes from the NotificationId extra and keys the read and favourite requests; the value "0"
     * makes bindConsent skip the mark-read request.
     */
    String notificationId = "";
    /**
     * Comes from the NotificationDetailId extra and is the key for the stored consent, its
     * favourite flag and the consent and answer requests.
     */
    String notificationDetailId = "";
    /**
     * loadData sets this to false, and each task's onPostExecute sets it back to true; while it is
     * false, loadData does nothing and toggleFavorite shows a wait message.
     */
    Boolean ready = true;
    /**
     * bindConsent replaces this with the database copy, and the page and option listeners read it
     * afterwards.
     */
    Consent consent = new Consent();
    /**
     * Holds the option ids the user picked; bindConsent seeds it from the stored answers, the
     * click listeners edit it, and SubmitAnswersTask serializes it.
     */
    ArrayList<String> selectedOptionIds = new ArrayList<>();
    /**
     * Tracks onResume/onStop so task callbacks skip view updates, but for hiding the loader, once
     * the screen is no longer shown. The reply to the sent answers is shown even then.
     */
    Boolean visible = true;

    private FirebaseAnalytics analytics;
    /**
     * Registered in onCreate for "networkChangeDetail" local broadcasts and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver networkReceiver = new ListNetworkReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The launching intent must carry extras, because getExtras() returns null otherwise and
        // the two reads below would throw.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consent_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // Both ids must be read before bindConsent, which keys every database lookup on them.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");

        loadingView = findViewById(R.id.spinKitLoader);
        loadingView.setVisibility(View.GONE);

        applyTypefaces();
        applyTextColors();
        setupHeader();

        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeDetail"));
        bindConsent();

        // The server refresh waits one second, so the stored copy is shown first; the Handler is
        // tied to the main looper, so loadData runs on the UI thread.
        Handler rcHandler = new Handler();
        rcHandler.postDelayed(new LoadDataTask(), 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = true;
        // Sets the offline banner from the current connection each time the screen comes back.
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
     * Sends quietly, with no button animation and no message; it does nothing when offline or when
     * nothing is selected.
     */
    void sendSelectedAnswers() {
        if (networkStatus.isConnected() && selectedOptionIds.size() > 0) {
            new SubmitAnswersTask().execute();
        }
    }

    /**
     * Starts the button animation, which SubmitAnswersTask later finishes on success or reverts on
     * failure.
     */
    void submitAnswers() {
        if (networkStatus.isConnected()) {
            if (selectedOptionIds.size() > 0) {
                primaryButton.startAnimation();
                new SubmitAnswersTask().execute();
            } else {
                dialogUtility.showMessage(getString(R.string.pleaseSelectAnswer));
            }
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    final void loadData() {
        // When offline it returns without touching ready, so a later call can still load.
        if (networkStatus.isConnected() && ready) {
            ready = false;
            new LoadConsentTask().execute();
        }
    }

    /**
     * Rebuilds every consent view from the database copy; if the stored consent id is empty,
     * nothing is rebound and the views keep what they showed before.
     */
    private void bindConsent() {
        consent = databaseHelper.getConsent(notificationDetailId);
        if (!consent.getConsentId().equals("")) {
            databaseHelper.markConsentRead(notificationDetailId);
            // addedOn is read as yyyy-MM-dd and shown as a two-digit day and a short month name.
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat outFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat postFormat = new SimpleDateFormat("dd MMM", Locale.US);

            try {
                Date dateFrom = inFormat.parse(consent.getAddedOn());
                dateText.setText(postFormat.format(dateFrom));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // daysSince is positive for past dates and negative for future ones, so the answer
            // button shows only when today lies within start..end, both ends included; for
            // example, a start 2 days ago gives 2, an end 3 days ahead gives -3, and both pass the
            // test.
            long sinceFrom = daysSince(consent.getStartDate());
            long sinceTo = daysSince(consent.getEndDate());

            // Unparsable dates come back as 0 from daysSince, so they count as today and fall
            // inside the window.
            if (sinceFrom >= 0 && sinceTo <= 0) {
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.GONE);
            } else {
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.VISIBLE);
            }

            descriptionText.setText(consent.getSender());
            detailText.setText(consent.getConsent());

            // Clearing first keeps a rebind after the server load from stacking a second set of
            // options.
            optionGroup.removeAllViews();
            if (consent.getIsOptionRadio().equals("1")) {
                // Seeding from the stored answers makes earlier answers show as checked, and
                // resubmitting without changes sends them again as they were.
                selectedOptionIds.clear();
                for (int i = 0; i < consent.getConsentAnswerOptions().size(); i++) {
                    selectedOptionIds.add(consent.getConsentAnswerOptions().get(i).getId());
                }

                for (int i = 0; i < consent.getOptions().size(); i++) {
                    RadioButton rb = new RadioButton(this);
                    // Option ids are used as view ids, so they must be numeric strings or
                    // Integer.parseInt throws NumberFormatException.
                    rb.setId(Integer.parseInt(consent.getOptions().get(i).getId()));

                    rb.setText(consent.getOptions().get(i).getName());
                    rb.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                    // setTextAppearance(int) exists only from API 23, so earlier devices keep the
                    // default text appearance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        rb.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                    }
                    rb.setTypeface(fontUtility.getDefaultFont());

                    // Pre-checks the options that already appear among the stored answers.
                    if (consent.getConsentAnswerOptions() != null && selectedOptionIds.contains(consent.getOptions().get(i).getId())) {
                        rb.setChecked(true);
                    }

                    // The listener gets the option's index and, on click, replaces the whole
                    // selection with that single option.
                    rb.setOnClickListener(new OptionSelectListener(i));

                    optionGroup.addView(rb);
                }
            } else if (consent.getIsOptionCheckBox().equals("1")) {
                selectedOptionIds.clear();
                for (int i = 0; i < consent.getConsentAnswerOptions().size(); i++) {
                    selectedOptionIds.add(consent.getConsentAnswerOptions().get(i).getId());
                }

                for (int i = 0; i < consent.getOptions().size(); i++) {
                    String cid = consent.getOptions().get(i).getId();
                    CheckBox cb = new CheckBox(this);
                    cb.setId(Integer.parseInt(consent.getOptions().get(i).getId()));

                    cb.setText(consent.getOptions().get(i).getName());
                    cb.setTextColor(ContextCompat.getColor(context, R.color.colorText));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        cb.setTextAppearance(android.R.style.TextAppearance_DeviceDefault_Medium);
                    }
                    cb.setTypeface(fontUtility.getDefaultFont());

                    if (consent.getConsentAnswerOptions() != null && selectedOptionIds.contains(cid)) {
                        cb.setChecked(true);
                    }

                    // Uses the top-level OptionSelectListener2 with three arguments (this
                    // activity, the option id and the box), not the nested two-argument class of
                    // the same name.
                    cb.setOnClickListener(new com.telvifen.parent.OptionSelectListener2(this, cid, cb));

                    optionGroup.addView(cb);
                }
            }

            // getCount is a comma list with one entry per option, in order; "4,7" with options Yes
            // and No gives "4 : Yes" and "7 : No". It needs at least as many entries as there are
            // options, or the index goes out of bounds.
            String[] locations = consent.getCount().split(",");
            String summary = "";
            for (int i = 0; i < consent.getOptions().size(); i++) {
                summary += locations[i] + " : " + consent.getOptions().get(i).getName() + "\n";
            }

            // An answered consent labels the button Update, an unanswered one Save.
            if (consent.getIsAnswer()) {
                primaryButton.setText(getString(R.string.update));
            } else {
                primaryButton.setText(getString(R.string.save));
            }

            answerSummaryText.setText(summary);

            // The counter starts on page 1, and PageIndicatorListener moves it on as the user
            // swipes; three attachments give "1/3".
            if (consent.getAttachment().size() > 0) {
                emptyImage.setVisibility(View.GONE);
                countText.setText("1/" + consent.getAttachment().size());
            } else {
                emptyImage.setVisibility(View.VISIBLE);
                countText.setText("0/0");
            }

            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, consent.getAttachmentPath(), consent.getAttachment());
            pager.setAdapter(adapter);

            // Sends the read request only while the local flag is unread, so each notification is
            // marked once, and never for id "0".
            if (!databaseHelper.isNotificationRead(notificationId) && !notificationId.equals("0")) {
                new MarkReadTask().execute();
            }

            if (databaseHelper.isConsentFavourite(notificationDetailId)) {
                favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorite);
            }

            if (consent.getIsAnswer()) {
                saveButton.setText(getString(R.string.update));
            } else {
                saveButton.setText(getString(R.string.save));
            }
        }
    }

    void closeScreen() {
        this.finish();
    }

    /**
     * Sends the opposite of the stored flag: "0" removes the favourite, "1" adds it.
     */
    void toggleFavorite() {
        if (ready) {
            if (databaseHelper.isConsentFavourite(notificationDetailId)) {
                new FavoriteTask().execute("0");
            } else {
                new FavoriteTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());
        dateText.setTypeface(fontUtility.getBoldFont());
        countText.setTypeface(fontUtility.getBoldFont());
        primaryText.setTypeface(fontUtility.getBoldFont());
        secondaryText.setTypeface(fontUtility.getBoldFont());
        tertiaryText.setTypeface(fontUtility.getBoldFont());
        descriptionText.setTypeface(fontUtility.getDefaultFont());
        detailText.setTypeface(fontUtility.getDefaultFont());
        answerSummaryText.setTypeface(fontUtility.getDefaultFont());
        saveButton.setTypeface(fontUtility.getBoldFont());
        primaryButton.setTypeface(fontUtility.getBoldFont());
        secondaryButton.setTypeface(fontUtility.getBoldFont());
        offlineText.setTypeface(fontUtility.getDefaultFont());
    }

    private void applyTextColors() {
        primaryText.setTextColor(primaryColorValue);
        secondaryText.setTextColor(primaryColorValue);
        tertiaryText.setTextColor(primaryColorValue);
    }

    private void setupHeader() {
        titleText.setText(getString(R.string.consent));
        // The favourite icon starts hidden; bindConsent and FavoriteTask still set its image.
        favoriteIcon.setVisibility(View.GONE);
        pager.addOnPageChangeListener(new PageIndicatorListener());
    }

    /**
     * Runs the network call off the UI thread, then updates the database and the icon on the UI
     * thread.
     */
    class FavoriteTask extends AsyncTask<String, String, String> {

        // Outer activity, used by the runnables posted from this task
        final ConsentDetailActivity owner = ConsentDetailActivity.this;

        /**
         * Kept so that onPostExecute writes to the database the same flag that was sent.
         */
        String favoriteFlag = "";

        @Override
        protected String doInBackground(String... fFlag) {
            favoriteFlag = fFlag[0];
            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.favouriteNotificationUrl);
            // Every request logs a Consent_Details analytics event naming this screen and the
            // endpoint it calls.
            analytics.logEvent("Consent_Details", params);
            // The argument order must match the placeholders in favouriteNotificationParams; the
            // GUID is sent only as its md5 hash.
            String postParams = String.format(ServiceConfig.favouriteNotificationParams,
                    preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                    notificationId, notificationDetailId, "Consent", fFlag[0],
                    apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId());

            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl, postParams);
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // The loader is hidden even when the screen is not visible; only the other view
            // updates are skipped.
            loadingView.setVisibility(View.GONE);
            if (visible) {
                try {
                    JSONObject json = new JSONObject(response);
                    Boolean success = json.getBoolean("Success");

                    if (success) {
                        // The local flags change only after the server reports success, and the
                        // icon is then read back from the database so it matches what was stored.
                        databaseHelper.updateNotificationFavourite(notificationId, notificationDetailId, favoriteFlag);
                        databaseHelper.setConsentFavourite(notificationDetailId, favoriteFlag);

                        if (databaseHelper.isConsentFavourite(notificationDetailId)) {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        } else {
                            favoriteIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    } else {
                        String message = json.getString("Message");
                        // Any failure message other than "Logout" is dropped without feedback.
                        if (message.equals("Logout")) {
                            new Handler().postDelayed(new FavoriteLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reached on every path, including JSON errors, so the ready gate always opens again.
            ready = true;
        }
    }

    class MarkReadTask extends AsyncTask<String, String, String> {

        // Outer activity, used by the runnables posted from this task
        final ConsentDetailActivity owner = ConsentDetailActivity.this;

        @Override
        protected String doInBackground(String... notAttach) {
            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.readNotificationUrl);
            analytics.logEvent("Consent_Details", params);
            String postParams = String.format(ServiceConfig.readNotificationParams, preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId,
                    apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId());

            return apiUtility.postData(ServiceConfig.readNotificationUrl, postParams);
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            loadingView.setVisibility(View.GONE);
            if (visible) {
                try {
                    JSONObject json = new JSONObject(response);
                    Boolean success = json.getBoolean("Success");
                    if (success) {
                        // The local read flag is set only on success, so a failed request is sent
                        // again the next time the consent is bound.
                        databaseHelper.markNotificationRead(notificationId);
                    } else {
                        String message = json.getString("Message");
                        if (message.equals("Logout")) {
                            // A "Logout" reply hands this task to LogoutRunnableEaD on the next
                            // main-loop pass.
                            new Handler().postDelayed(new LogoutRunnableEaD(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ready = true;
        }
    }

    class LoadConsentTask extends AsyncTask<String, String, String> {

        // Outer activity, used by the runnables posted from this task
        final ConsentDetailActivity owner = ConsentDetailActivity.this;

        @Override
        protected String doInBackground(String... dynamicActivity) {
            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.consentDetailsUrl);
            analytics.logEvent("Consent_Details", params);
            String postParams = String.format(ServiceConfig.consentDetailsParams, preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationDetailId,
                    apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId());

            return apiUtility.postData(ServiceConfig.consentDetailsUrl, postParams);
        }

        @Override
        protected void onPreExecute() {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // The loader is hidden on every path, whether or not the screen is visible.
            loadingView.setVisibility(View.GONE);
            try {
                JSONObject json = new JSONObject(response);
                Boolean success = json.getBoolean("Success");
                if (success) {
                    String result = json.getString("Result");
                    Gson jsonConverter = new Gson();
                    // Gson maps the Result JSON string onto Consent.
                    Consent loadedConsent = jsonConverter.fromJson(result, Consent.class);
                    // The consent is saved even when the screen is hidden; only the rebind is
                    // skipped, so the next open shows the fresh copy.
                    databaseHelper.saveConsent(loadedConsent);
                    if (visible) {
                        bindConsent();
                    }
                } else {
                    String message = json.getString("Message");
                    if (visible && message.equals("Logout")) {
                        new Handler().postDelayed(new LogoutRunnableEa(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ready = true;
        }
    }

    class SubmitAnswersTask extends AsyncTask<String, String, String> {

        // Answer ids captured on the UI thread before the request starts.
        String answers = "";

        // Outer activity, used by the runnables posted from this task
        final ConsentDetailActivity owner = ConsentDetailActivity.this;

        @Override
        protected String doInBackground(String... dynamicActivity) {
            Bundle params = new Bundle();
            params.putString("screenId", ConsentDetailActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.sendConsentAnswerUrl);
            analytics.logEvent("Consent_Details", params);
            String postParams = String.format(ServiceConfig.sendConsentAnswerParams, preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationDetailId,
                    answers, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId());

            return apiUtility.postData(ServiceConfig.sendConsentAnswerUrl, postParams);
        }

        @Override
        protected void onPreExecute() {
            // ArrayList.toString gives "[3, 7]", and trimming the brackets and the ", " separators
            // gives "3,7"; an empty list gives "".
            answers = selectedOptionIds.toString().substring(1, selectedOptionIds.toString().length() - 1).replace(", ", ",");
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String response) {
            loadingView.setVisibility(View.GONE);
            // The reply is handled unless the activity is finishing, so a hidden screen still
            // shows it.
            if (!isFinishing()) {
                try {
                    JSONObject json = new JSONObject(response);
                    Boolean success = json.getBoolean("Success");
                    if (success) {
                        dialogUtility.showMessage(json.getString("Message"));
                        // On success the button turns into a tick in the primary colour, and
                        // ActivityFinishRunnable closes the screen one second later.
                        primaryButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new ActivityFinishRunnable(this), 1000);
                    } else {
                        // Reverting the button lets the user try again after a failed submit.
                        primaryButton.revertAnimation();
                        String message = json.getString("Message");
                        if (message.equals("Logout")) {
                            new Handler().postDelayed(new LeaveLogoutRunnable(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply also restores the button so it does not stay spinning.
                    primaryButton.revertAnimation();
                    e.printStackTrace();
                }
            }

            ready = true;
        }
    }

    public static Calendar toCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    /**
     * Returns whole calendar days from date until today; both sides go through yyyy-MM-dd, which
     * drops the time of day. Yesterday gives 1, tomorrow gives -1, and any parse failure, null
     * included, gives 0.
     */
    public static long daysSince(String date) {
        long age = 0;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Calendar beforeCal = toCalendar(format.parse(date));

            Date dateObj = Calendar.getInstance().getTime();
            // Formatting and then parsing the current time cuts it to local midnight, which
            // matches the parsed input.
            Calendar nowCal = toCalendar(format.parse(format.format(dateObj)));
            long milis = nowCal.getTimeInMillis() - beforeCal.getTimeInMillis();
            // 86400000 ms is one day, and the division cuts off any remainder.
            age = milis / 86400000L;
        } catch (Exception ex) {
            return 0;
        }
        return age;
    }

    /**
     * Posted from onCreate so that loadData runs after the delay.
     */
    private class LoadDataTask implements Runnable {

        @Override
        public void run() {
            loadData();
        }
    }


    class PageIndicatorListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Shows the page number counting from 1, over the attachment total; the second of four
            // pages reads "2/4".
            countText.setText((position + 1) + "/" + consent.getAttachment().size());
        }
    }

    /**
     * Radio-group behaviour: field is the option's index in getOptions, and each click leaves
     * exactly one id selected.
     */
    class OptionSelectListener implements View.OnClickListener {
        private int field = 0;

        OptionSelectListener(int field) {
            this.field = field;
        }

        @Override
        public void onClick(View v) {
            selectedOptionIds.clear();
            selectedOptionIds.add(consent.getOptions().get(field).getId());
        }
    }

    /**
     * Checkbox behaviour keyed by option id; remove(Object) drops only the first matching entry.
     */
    class OptionSelectListener2 implements View.OnClickListener {
        private String field = "";
        private CheckBox checkBox;

        OptionSelectListener2(String field, CheckBox cb) {
            this.field = field;
            this.checkBox = cb;
        }

        @Override
        public void onClick(View v) {
            if (checkBox.isChecked()) {
                selectedOptionIds.add(field);
            } else {
                selectedOptionIds.remove(field);
            }
        }
    }
}
