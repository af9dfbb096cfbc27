/*
 * Shows one assignment from the local database and keeps it in step with the server through three
 * AsyncTasks: a details load, a read receipt and a favourite toggle. bindAssignment fills the
 * views only from databaseHelper, so the details load saves the server copy first and then rebinds
 * from the database. loadData and toggleFavorite share the isIdle flag and start their tasks only
 * while it is true. isVisible is set in onResume and cleared in onStop, and it stops finished
 * tasks from binding data, showing messages or starting a logout once the screen is no longer
 * shown.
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
import com.telvifen.parent.model.Assignment;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignmentDetailActivity extends ThemedActivity {

    /**
     * Id of the assignment record, read from the NotificationDetailId extra; it is the key for the
     * assignment lookups and for the details request.
     */
    String notificationDetailId = "";
    TextView shortDateView;
    TextView counterView;
    ViewPager attachmentPager;
    TextView tabOneView;
    TextView tabTwoView;
    TextView tabThreeView;
    TextView tabFourView;
    TextView tabFiveView;
    TextView subjectView;
    TextView descriptionView;
    TextView startDateView;
    TextView endDateView;
    TextView marksView;
    ImageView favoriteIcon;
    ImageView favoriteButtonIcon;
    ImageView emptyIcon;
    TextView offlineView;
    /**
     * Id of the notification that opened the screen; the value "0" skips the read receipt in
     * bindAssignment.
     */
    String notificationId = "";
    SpinKitView loader;
    /**
     * Busy flag. It is set false when a details load or favourite toggle starts, and set back to
     * true at the end of that task's onPostExecute whatever the response was.
     */
    Boolean isIdle = true;
    TextView titleView;
    /**
     * Starts as an empty Assignment and is replaced by the database copy on each bindAssignment.
     */
    Assignment assignment = new Assignment();
    /**
     * True between onResume and onStop; tasks check it before showing the loader, binding data or
     * starting a logout.
     */
    Boolean isVisible = true;
    private FirebaseAnalytics analytics;

    /**
     * Registered in onCreate for the local action networkChangeDetail and unregistered in
     * onDestroy, so it lives exactly as long as the activity.
     */
    private BroadcastReceiver networkReceiver = new NetworkChangeReceiver4(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_assignment_detail);
        analytics = FirebaseAnalytics.getInstance(this);
        // getExtras() is used directly, so the launching intent must carry extras or this line
        // throws.
        notificationId = getIntent().getExtras().getString("NotificationId");
        notificationDetailId = getIntent().getExtras().getString("NotificationDetailId");
        loader = findViewById(R.id.spinKitLoader);
        // The loader stays hidden until a task's onPreExecute shows it.
        loader.setVisibility(View.GONE);
        applyTypefaces();
        applyTextColors();
        setupPager();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.networkReceiver, new IntentFilter("networkChangeDetail"));
        // Binds the cached copy first so a stored assignment shows at once; the runnable below is
        // posted 1000 ms later on this thread's looper.
        this.bindAssignment();
        new Handler().postDelayed(new BDataLoadRunnable(this), 1000);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // Checked on every resume, so the offline banner matches the connection the screen comes
        // back to.
        if (networkStatus.isConnected()) {
            offlineView.setVisibility(View.GONE);
        } else {
            offlineView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, finishing tasks skip their UI work, though AssignmentLoadTask still saves
        // its result to the database.
        isVisible = false;
    }

    private void applyTypefaces() {
        titleView.setTypeface(fontUtility.getBoldFont());
        shortDateView.setTypeface(fontUtility.getBoldFont());
        counterView.setTypeface(fontUtility.getBoldFont());
        tabOneView.setTypeface(fontUtility.getBoldFont());
        tabTwoView.setTypeface(fontUtility.getBoldFont());
        tabThreeView.setTypeface(fontUtility.getBoldFont());
        tabFourView.setTypeface(fontUtility.getBoldFont());
        tabFiveView.setTypeface(fontUtility.getBoldFont());
        subjectView.setTypeface(fontUtility.getDefaultFont());
        descriptionView.setTypeface(fontUtility.getDefaultFont());
        startDateView.setTypeface(fontUtility.getDefaultFont());
        endDateView.setTypeface(fontUtility.getDefaultFont());
        marksView.setTypeface(fontUtility.getDefaultFont());
        offlineView.setTypeface(fontUtility.getDefaultFont());
    }

    private void applyTextColors() {
        tabOneView.setTextColor(primaryColorValue);
        tabTwoView.setTextColor(primaryColorValue);
        tabThreeView.setTextColor(primaryColorValue);
        tabFourView.setTextColor(primaryColorValue);
        tabFiveView.setTextColor(primaryColorValue);
    }

    private void setupPager() {
        titleView.setText(getString(R.string.assignment));
        attachmentPager.addOnPageChangeListener(new GalleryPageListener3(this));
    }

    void closeScreen() {
        finish();
    }

    /**
     * Does nothing when the stored copy's id is empty. It runs from onCreate and again after each
     * successful details load, so every step here must tolerate running more than once.
     */
    private void bindAssignment() {

        assignment = databaseHelper.getAssignment(notificationDetailId);

        if (!assignment.getAssignmentId().equals("")) {
            // Opening the details marks the assignment read locally before anything is shown.
            databaseHelper.markAssignmentRead(notificationDetailId);
            subjectView.setText(assignment.getSender());
            descriptionView.setText(assignment.getSubjectName());
            // Dates arrive as yyyy-MM-dd. The given and submission dates are shown as dd MMM yyyy
            // and the added-on date as dd MMM. Locale.US keeps parsing and month names independent
            // of the device language.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd MMM", Locale.US);
            Date date = null;
            // All three parses share one try block, so a bad given date leaves the submission and
            // added-on views unchanged, and a bad submission date leaves the added-on view
            // unchanged.
            try {
                date = simpleDateFormat.parse(assignment.getGivenDate());
                startDateView.setText(simpleDateFormat2.format(date));
                date = simpleDateFormat.parse(assignment.getSubmissionDate());
                endDateView.setText(simpleDateFormat2.format(date));
                date = simpleDateFormat.parse(assignment.getAddedOn());
                shortDateView.setText(simpleDateFormat3.format(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            marksView.setText(assignment.getAssignment());
            // The counter starts on the first page: three attachments give 1/3, while none give
            // 0/0 and show the empty icon.
            if (assignment.getAttachment().size() > 0) {
                emptyIcon.setVisibility(View.GONE);
                counterView.setText("1/" + assignment.getAttachment().size());
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
                counterView.setText("0/0");
            }

            // A new adapter is set on every bind, so a rebind after a server load replaces the
            // pages rather than adding to them.
            AttachmentSliderAdapter adapter = new AttachmentSliderAdapter(context, assignment.getAttachmentPath(), assignment.getAttachment());
            attachmentPager.setAdapter(adapter);

            // Report the notification as read once, unless it was opened without one
            if (!notificationId.equals("0")) {
                // The local read flag stops the receipt being sent again on later opens; it is set
                // only after the server reports success.
                if (!databaseHelper.isNotificationRead(notificationId)) {
                    new DismissNotificationTask().execute();
                }
            }

            // The button icon follows the stored favourite flag, the same flag toggleFavorite
            // reads to choose its request.
            if (databaseHelper.isAssignmentFavourite(notificationDetailId)) {
                favoriteButtonIcon.setImageResource(R.drawable.ic_favorite_fill);

            } else {
                favoriteButtonIcon.setImageResource(R.drawable.ic_favorite);

            }


        }

    }

    /**
     * Starts a details load only when online and no guarded request is running; otherwise the call
     * is dropped without any message.
     */
    final void loadData() {
        if (networkStatus.isConnected() && isIdle) {
            isIdle = false;
            new AssignmentLoadTask().execute();
        }
    }

    /**
     * Sends the opposite of the stored flag: "0" when the assignment is a favourite, "1" when it
     * is not. A tap while busy only shows the please-wait message.
     */
    void toggleFavorite() {
        if (isIdle) {
            isIdle = false;
            if (databaseHelper.isAssignmentFavourite(notificationDetailId)) {
                new FavoriteToggleTask().execute("0");
            } else {
                new FavoriteToggleTask().execute("1");
            }
        } else {
            dialogUtility.showMessage(getString(R.string.pleaseWait));
        }
    }

    /**
     * Sends the read receipt for notificationId. It neither reads nor sets isIdle, so it can run
     * alongside a details load or a toggle.
     */
    class DismissNotificationTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity outer = AssignmentDetailActivity.this;

        @Override
        protected String doInBackground(String... strings) {

            // Each task logs the same Assignment_Details event, carrying this screen's name and
            // the full endpoint it calls.
            Bundle bundle = new Bundle();
            bundle.putString("screenId",AssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl+ServiceConfig.readNotificationUrl);
            analytics.logEvent("Assignment_Details",bundle);

            // The ServiceConfig template is filled in this order: board, parent, student,
            // notification id, MD5 of the stored guid, year id. The arguments must stay in step
            // with its placeholders.
            return apiUtility.postData(ServiceConfig.readNotificationUrl,
                    String.format(ServiceConfig.readNotificationParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), notificationId, apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Hidden even when the screen is gone, so the loader never stays up after this task.
            loader.setVisibility(View.GONE);
            // When the screen is hidden the response is dropped, the read flag stays unset, and
            // the next bind sends the receipt again.
            if (isVisible) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        databaseHelper.markNotificationRead(notificationId);
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        // A Logout message posts ProfileLogoutRunnable with no delay, so it runs
                        // after this callback returns.
                        new Handler().postDelayed(new ProfileLogoutRunnable(this), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the assignment details from the server, stores them, and rebinds the views from the
     * database.
     */
    class AssignmentLoadTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity outer = AssignmentDetailActivity.this;

        @Override
        protected String doInBackground(String... strings) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId",AssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl+ServiceConfig.assignmentDetailsUrl);
            analytics.logEvent("Assignment_Details",bundle);

            return apiUtility.postData(ServiceConfig.assignmentDetailsUrl,
                    String.format(ServiceConfig.assignmentDetailsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(), notificationDetailId, apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            loader.setVisibility(View.GONE);
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {
                    com.google.gson.Gson jsonConverter = new com.google.gson.Gson();
                    // Gson maps the Result string onto Assignment. The object is saved before
                    // binding because bindAssignment reads only from the database.
                    Assignment loadedAssignment = jsonConverter.fromJson(jsonObject.getString("Result"), Assignment.class);
                    databaseHelper.saveAssignment(loadedAssignment);
                    if (isVisible) {
                        bindAssignment();
                    }
                } else if (isVisible && jsonObject.getString("Message").equals("Logout")) {
                    new Handler().postDelayed(new SessionLogoutRunnable(this), 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset after the try block, so isIdle returns to true even when the reply is not
            // valid JSON and later loads and toggles stay possible.
            isIdle = true;
        }
    }

    /**
     * Sends the favourite flag passed to execute and, on success, writes it to both the
     * notification record and the assignment record.
     */
    class FavoriteToggleTask extends AsyncTask<String, String, String> {
        final AssignmentDetailActivity outer = AssignmentDetailActivity.this;
        String favoriteFlag="";

        @Override
        protected String doInBackground(String... strings) {
            // The flag is the first execute argument, "0" or "1" from toggleFavorite. It is kept
            // in a field so onPostExecute can store the same value.
            this.favoriteFlag = strings[0];
            Bundle bundle = new Bundle();
            bundle.putString("screenId",AssignmentDetailActivity.class.getSimpleName());
            bundle.putString("webService",ServiceConfig.serviceBaseUrl+ServiceConfig.favouriteNotificationUrl);
            analytics.logEvent("Assignment_Details",bundle);
            // Unlike the other requests, this template also takes the detail id, the type name
            // Assignment and the flag, placed between the notification id and the hashed guid.
            return apiUtility.postData(ServiceConfig.favouriteNotificationUrl,
                    String.format(ServiceConfig.favouriteNotificationParams, preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(), preferenceUtility.getStudentId(), notificationId, notificationDetailId,"Assignment", favoriteFlag, apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isVisible) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                if(isVisible){
                    loader.setVisibility(View.GONE);
                }
                JSONObject jsonObject = new JSONObject(result);
                if(jsonObject.getBoolean("Success")){
                    databaseHelper.updateNotificationFavourite(notificationId,notificationDetailId,favoriteFlag);
                    databaseHelper.setAssignmentFavourite(notificationDetailId,favoriteFlag);
                    if(isVisible){
                        // The icon and message come from re-reading the stored flag after the
                        // update, not from favoriteFlag directly.
                        if(databaseHelper.isAssignmentFavourite(notificationDetailId)){
                            favoriteButtonIcon.setImageResource(R.drawable.ic_favorite_fill);
                            dialogUtility.showMessage(getString(R.string.addedToMyBox));
                        }else{
                            favoriteButtonIcon.setImageResource(R.drawable.ic_favorite);
                            dialogUtility.showMessage(getString(R.string.removeToMyBox));
                        }
                    }
                }else if(isVisible && jsonObject.getString("Message").equals("Logout")){
                    new Handler().postDelayed(new ToggleLogoutRunnable(this), 0);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            // As in AssignmentLoadTask, the busy flag is cleared on every path, including a JSON
            // failure.
            isIdle = true;
        }
    }

}
