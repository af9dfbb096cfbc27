/*
 * Collects a leave request (from date, to date, reason and an optional photo) and posts it to the
 * leave service. Date pickers and the image chooser fill the form state held in the fields.
 * submitLeave trims the reason, validates the whole form and, if it passes, hides the form and
 * starts SubmitLeaveTask. That task builds parallel key and value lists plus a formatted query and
 * uploads them with zero or one file. onPostExecute either plays the done animation and closes the
 * screen a second later, or restores the form. isVisibleToUser, toggled by onResume and onStop,
 * decides whether the loader may appear when a task starts.
 */
package com.telvifen.parent;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;
import com.telvifen.parent.common.ServiceConfig;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class NewLeaveActivity extends ThemedActivity implements ImageChooserListener {
    TextView titleView;
    TextView fromDateValue;
    TextView toDateValue;
    TextView fromDateLabel;
    TextView toDateLabel;
    TextView reasonLabel;
    TextView networkErrorView;
    Button attachButton;
    Button submitButtonHelper;
    EditText reasonInput;
    RelativeLayout fromDateContainer;
    RelativeLayout toDateContainer;
    ImageView attachmentIcon;
    GridView optionGrid;
    CircularProgressButton submitButton;
    SpinKitView loader;
    LinearLayout formContainer;
    ImageView progressOverlay;
    /**
     * Path passed to reinitialize when onActivityResult has to rebuild a missing
     * ImageChooserManager.
     */
    String selectedAttachmentUrl;
    /**
     * Original file path of the chosen photo; the empty string means no attachment, which
     * SubmitLeaveTask turns into an empty file array.
     */
    String imagePath;
    Calendar fromDateCalendar;
    Calendar toDateCalendar;
    private FirebaseAnalytics analytics;
    ImageChooserManager imageChooserManager;
    int pickerRequestCode;
    /**
     * The form values start as empty strings, so validateLeaveRequest always receives non-null
     * text even before anything is picked or typed.
     */
    String fromDate = "";
    String toDate = "";
    String reason = "";
    /**
     * Copied into imagePath in onCreate, so a fresh screen starts with no attachment.
     */
    String initialImagePath = "";
    ArrayList<String> attachments = new ArrayList<>();

    /**
     * Separate listeners for the from and to dialogs, each built with this activity;
     * showFromDatePicker and showToDatePicker hand them to their DatePickerDialog.
     */
    private DatePickerDialog.OnDateSetListener fromDateListener =
            new LeaveDateSetListener(this);

    private DatePickerDialog.OnDateSetListener toDateListener = new LeaveDateSetListenerB(this);

    /**
     * True between onResume and onStop; SubmitLeaveTask checks it in onPreExecute before showing
     * the loader.
     */
    Boolean isVisibleToUser = true;

    private BroadcastReceiver networkReceiver = new NetworkStatusReceiver4(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_leave);
        analytics = FirebaseAnalytics.getInstance(this);
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        // The loader starts hidden; SubmitLeaveTask.onPreExecute shows it and onPostExecute hides
        // it again.
        loader.setVisibility(View.GONE);
        imagePath = initialImagePath;
        applyTypeface();
        applyPrimaryColor();
        setupViews();

        // Registered with LocalBroadcastManager, so only in-process broadcasts with action
        // "networkChangeNew" sent through the same manager reach it; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        isVisibleToUser = true;
        // The banner is re-read from networkStatus on every resume, independently of the broadcast
        // receiver.
        if (networkStatus.isConnected()) {
            networkErrorView.setVisibility(View.GONE);
        } else {
            networkErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Once stopped, a starting background task leaves the loader hidden.
     */
    public void onStop() {
        super.onStop();
        isVisibleToUser = false;
    }

    /**
     * The circular button's background is cast to GradientDrawable so its fill can be recoloured;
     * a background of any other drawable type would throw ClassCastException here.
     */
    private void applyPrimaryColor() {
        attachButton.setBackgroundColor(primaryColorValue);
        submitButtonHelper.setBackgroundColor(primaryColorValue);
        ((GradientDrawable) submitButton.getBackground()).setColor(primaryColorValue);
    }

    private void applyTypeface() {
        titleView.setTypeface(fontUtility.getBoldFont());
        attachButton.setTypeface(fontUtility.getBoldFont());
        submitButtonHelper.setTypeface(fontUtility.getBoldFont());
        fromDateLabel.setTypeface(fontUtility.getDefaultFont());
        fromDateValue.setTypeface(fontUtility.getDefaultFont());
        reasonLabel.setTypeface(fontUtility.getDefaultFont());
        toDateLabel.setTypeface(fontUtility.getDefaultFont());
        toDateValue.setTypeface(fontUtility.getDefaultFont());
        reasonInput.setTypeface(fontUtility.getDefaultFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
        networkErrorView.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupViews() {
        titleView.setText(getString(R.string.addNewLeave));
        // Both calendars start at the current date, so each picker first opens on today.
        fromDateCalendar = Calendar.getInstance();
        toDateCalendar = Calendar.getInstance();

        optionGrid.setOnItemClickListener(new ItemClearClickListener(this));
    }

    void showAttachmentDialog() {
        // The soft keyboard is dismissed first so it is not left open behind the dialog.
        InputMethodManager inputManager = (InputMethodManager)
                context.
                        getSystemService(NewLeaveActivity.this.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(getString(R.string.attachment).toString().toUpperCase());
        // Positive is labelled gallery, negative camera and neutral cancel; each button has its
        // own listener object built with this activity.
        alertDialogBuilder
                .setMessage(getString(R.string.photoSelectionMessgae))
                .setPositiveButton(getString(R.string.gallery), new RetryDialogClickListener(this))
                .setNegativeButton(getString(R.string.camera), new RetryClickListener(this))
                .setNeutralButton(getString(R.string.cancel), new NoOpClickListener(this));
        alertDialogBuilder.show();
    }

    void showFromDatePicker() {
        InputMethodManager inputManager = (InputMethodManager)
                context.
                        getSystemService(NewLeaveActivity.this.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fromDateContainer.getWindowToken(), 0);
        DatePickerDialog datePicker = new DatePickerDialog(context,
                R.style.DialogThemeDates,
                fromDateListener,
                fromDateCalendar.get(Calendar.YEAR),
                fromDateCalendar.get(Calendar.MONTH),
                fromDateCalendar.get(Calendar.DATE));
        // The minimum is now minus one second, so today itself stays selectable while earlier days
        // are disabled.
        datePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        // Passing the dialog itself as the button listener keeps DatePickerDialog's own handling,
        // where positive fires the date-set listener and negative cancels, while using the app's
        // labels.
        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), datePicker);
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), datePicker);
        datePicker.show();

    }

    void showToDatePicker() {
        InputMethodManager inputManager = (InputMethodManager)
                context.
                        getSystemService(NewLeaveActivity.this.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(toDateContainer.getWindowToken(), 0);
        DatePickerDialog datePicker = new DatePickerDialog(context,
                R.style.DialogThemeDates,
                toDateListener,
                toDateCalendar.get(Calendar.YEAR),
                toDateCalendar.get(Calendar.MONTH),
                toDateCalendar.get(Calendar.DATE));
        // The minimum is the from calendar's time minus one second, so the to date may equal the
        // from date but never precede it.
        datePicker.getDatePicker().setMinDate(fromDateCalendar.getTimeInMillis() - 1000);
        datePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), datePicker);
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), datePicker);
        datePicker.show();
    }

    void submitLeave() {
        // The overlay appears at once; each early-exit branch below hides it again, while the
        // valid branch leaves it for onPostExecute to hide.
        progressOverlay.setVisibility(View.VISIBLE);
        InputMethodManager inputManager = (InputMethodManager)
                context.
                        getSystemService(NewLeaveActivity.this.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(submitButtonHelper.getWindowToken(), 0);
        if (networkStatus.isConnected()) {
            // Trimmed so a reason of only spaces reaches validation as the empty string.
            reason = reasonInput.getText().toString().trim();
            // validateLeaveRequest returns the literal "true" when the form is valid. Otherwise it
            // returns the message to show.
            String formName = validationUtility.validateLeaveRequest(fromDate, toDate,
                    reason, imagePath);
            if (formName.equalsIgnoreCase("true")) {
                // The form is hidden and the progress button animated before the task starts;
                // onPostExecute reverses this on any failure.
                formContainer.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.startAnimation();
                new SubmitLeaveTask().execute();
            } else {
                progressOverlay.setVisibility(View.GONE);
                dialogUtility.showMessage(formName);
            }
        } else {
            progressOverlay.setVisibility(View.GONE);
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    void closeActivity() {

        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
        Log.d(getClass().getName(), requestCode + "");
        // The debug flag is cleared on every returned result, before the result code is even
        // checked.
        ServiceConfig.debugEnabled = false;
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        // Cancelled or failed picks are ignored and imagePath keeps its previous value.
        if (resultCode == RESULT_OK) {
            try {
                // If no picker instance exists when the result arrives, one is rebuilt from the
                // request code and the path in selectedAttachmentUrl, so submit can still
                // deliver the image.
                if (imageChooserManager == null) {
                    imageChooserManager = new ImageChooserManager(NewLeaveActivity.this, requestCode, true);
                    imageChooserManager.setImageChooserListener(NewLeaveActivity.this);
                    imageChooserManager.reinitialize(selectedAttachmentUrl);
                }
                // submit hands the returned intent to the chooser, which reports through
                // onImageChosen or onError; any exception here is only logged.
                imageChooserManager.submit(requestCode, returnedIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        try {
            Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
            // A later pick replaces the earlier path, so at most one image is ever uploaded.
            imagePath = image.getFilePathOriginal();
            // runOnUiThread makes the view update run on the UI thread whichever thread delivers
            // this callback.
            runOnUiThread(new UpdateListRunnable(this, image));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so results for several images are dropped.
     */
    @Override
    public void onImagesChosen(ChosenImages imagePickError) {

    }

    @Override
    public void onError(String s) {
        // The error text goes to ToastRunnable, run on the UI thread.
        runOnUiThread(new ToastRunnable(this, s));
    }

    public void noOp() {

    }

    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Runs on a background thread and reads the outer activity's form fields directly; submitLeave
     * hides the form before starting it.
     */
    class SubmitLeaveTask extends AsyncTask<String, String, String> {
        final NewLeaveActivity activity = NewLeaveActivity.this;
        @Override
        protected String doInBackground(String... params) {
            try {
                // The reason is URL-encoded in place, so the same encoded text goes into both the
                // value list and the query; for example "sick leave" becomes "sick+leave". A later
                // submit re-reads reasonInput, so encoding never stacks, and since UTF-8 support
                // is required on every Java platform the catch is not expected to run.
                reason = URLEncoder.encode(reason, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // keys and values are parallel lists whose entries at the same index form one pair,
            // nine pairs in all, so any addition must go into both at the same position.
            ArrayList<String> keys = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();
            keys.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            keys.add("ParentId");
            values.add(preferenceUtility.getParentId());
            keys.add("StudentId");
            values.add(preferenceUtility.getStudentId());
            keys.add("ClassDivisionId");
            values.add(preferenceUtility.getClassDivisionId());
            keys.add("FromDate");
            values.add(fromDate);
            keys.add("ToDate");
            values.add(toDate);
            keys.add("Reason");
            values.add(reason);
            keys.add("GUId");
            // The GUID is sent as its md5 hash from apiUtility rather than raw, here and in the
            // query.
            values.add(apiUtility.md5(preferenceUtility.getGuid()));
            keys.add("YearId");
            values.add(preferenceUtility.getYearId());
            // The analytics event records this screen and the full service URL before the upload
            // begins.
            Bundle params_bundle = new Bundle();
            params_bundle.putString("screenId", NewLeaveActivity.class.getSimpleName());
            params_bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.addLeaveService);
            analytics.logEvent("New_Leave", params_bundle);
            // An empty imagePath sends an empty file array, otherwise the single chosen path; both
            // branches build the same query, whose format arguments must follow addLeaveQuery's
            // placeholder order.
            if (imagePath.equals("")) {
                return apiUtility.uploadFiles(ServiceConfig.addLeaveService,
                        String.format(ServiceConfig.addLeaveQuery, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                                preferenceUtility.getClassDivisionId(),
                                fromDate, toDate, reason, apiUtility.md5(preferenceUtility.getGuid()),
                                preferenceUtility.getYearId()), new
                        String[]{}, keys, values);
            } else {
                return apiUtility.uploadFiles(ServiceConfig.addLeaveService,
                        String.format(ServiceConfig.addLeaveQuery, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(), preferenceUtility.getStudentId(),
                                preferenceUtility.getClassDivisionId(),
                                fromDate, toDate, reason, apiUtility.md5(preferenceUtility.getGuid()),
                                preferenceUtility.getYearId()), new
                        String[]{imagePath}, keys, values);
            }
        }

        @Override
        protected void onPreExecute() {
            if (isVisibleToUser) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // If the activity is finishing, the response is dropped entirely. The overlay, loader
            // and form keep their current state.
            if (!activity.isFinishing()) {
                try {
                    // The overlay and loader are hidden before parsing, so they clear on the
                    // success, failure and error paths alike.
                    progressOverlay.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    // A null or non-JSON result throws here; the catch restores the form.
                    JSONObject jsonObject = new JSONObject(result);
                    // Read with getBoolean, so a response lacking "Success" throws and lands in
                    // the catch.
                    if (jsonObject.getBoolean("Success")) {
                        dialogUtility.showMessage(jsonObject.getString("Message") + "");
                        // On success the done icon is drawn in the primary colour and
                        // FinishActivityTask is posted 1000 ms later; the form stays hidden until
                        // the screen closes.
                        submitButton.doneLoadingAnimation(primaryColorValue,
                                BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new FinishActivityTask(this),
                                1 * 1000);
                    } else {
                        // On a server failure the form returns and the progress button is reverted
                        // and hidden, so the user can edit and resubmit.
                        formContainer.setVisibility(View.VISIBLE);
                        submitButton.revertAnimation();
                        submitButton.setVisibility(View.GONE);
                        // "Logout" posts LogoutTask with no delay; "Access Denied" and "Not Found"
                        // are dropped silently; any other message is shown to the user.
                        if (jsonObject.getString("Message").equals("Logout")) {
                            new Handler().postDelayed(new LogoutTask(this), 0);
                        } else if (!jsonObject.getString("Message").equals("Access Denied")
                                && !jsonObject.getString("Message").equals("Not Found")) {
                            dialogUtility.showMessage(jsonObject.getString("Message") + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The catch restores the same state as a server failure but always reports
                    // no_network, whatever the cause.
                    formContainer.setVisibility(View.VISIBLE);
                    submitButton.revertAnimation();
                    submitButton.setVisibility(View.GONE);
                    dialogUtility.showMessage(getString(R.string.no_network));
                }
            }
        }

    }

}
