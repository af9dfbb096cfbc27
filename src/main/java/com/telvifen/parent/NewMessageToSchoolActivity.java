/*
 * Collects a recipient, subject, description and an optional image for a message to the school,
 * then either uploads it or stores it for later. sendMessage validates the trimmed inputs. Online,
 * it hides the form and runs SendMessageTask, whose onPostExecute finishes the screen on success
 * or restores the form on failure. Offline, it writes a MessageToSchool row and finishes after a
 * second. Picking an image goes through showAttachmentDialog, onActivityResult and the chooser's
 * onImageChosen callback, which sets attachmentPath for the next send.
 */
package com.telvifen.parent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.MessageToSchool;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Compose screen for a parent's message to the school. When online it uploads through
 * SendMessageTask; when offline it saves to the local database and closes. The on...() methods near
 * the end are its overrides of com.kbeanie.imagechooser.api.ImageChooserListener.
 */
public class NewMessageToSchoolActivity extends ThemedActivity implements com.kbeanie.imagechooser.api.ImageChooserListener {
    int chooserRequestId;

    TextView titleText;
    TextView messageForLabel;
    TextView subjectLabel;
    TextView descriptionLabel;
    EditText messageForInput;
    EditText subjectInput;
    EditText descriptionInput;
    TextView offlineLabel;
    Button sendButton;
    LinearLayout formLayout;
    GridView optionsGrid;
    Button cancelButton;
    CircularProgressButton submitButton;
    SpinKitView loader;
    ImageView statusIcon;

    com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    /**
     * Handed to reinitialize when the chooser manager has to be rebuilt in onActivityResult.
     */
    String imagePath;
    /**
     * attachmentPath starts null, and onCreate sets it to pendingAttachment, so it is empty rather
     * than null until an image is chosen. Validation and the empty check in doInBackground rely on
     * that. messageFor, subject and description are overwritten from the inputs on every send.
     */
    String messageFor = "", subject = "", description = "", attachmentPath, pendingAttachment = "";
    ArrayList<String> attachmentList = new ArrayList<String>();

    private FirebaseAnalytics analytics;

    /**
     * Stamps offline messages with local time to the second. It uses Locale.US so the digits stay
     * ASCII whatever the device language.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /**
     * Set in onResume and cleared in onStop. SendMessageTask reads it so the spinner is shown only
     * on a visible screen.
     */
    Boolean isInForeground = true;

    /**
     * The same instance is registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver networkReceiver = new ActivityNetworkReceiver(this);

    private void applyPrimaryColor()
    {
        cancelButton.setBackgroundColor(primaryColorValue);
        sendButton.setBackgroundColor(primaryColorValue);
        // The submit button's background must be a GradientDrawable or this cast fails; its fill
        // is recolored to the theme color.
        GradientDrawable shape = (GradientDrawable) submitButton.getBackground();
        shape.setColor(primaryColorValue);
    }

    private void applyTypefaces()
    {
        titleText.setTypeface(fontUtility.getBoldFont());
        messageForLabel.setTypeface(fontUtility.getDefaultFont());
        subjectLabel.setTypeface(fontUtility.getDefaultFont());
        descriptionLabel.setTypeface(fontUtility.getDefaultFont());
        messageForInput.setTypeface(fontUtility.getDefaultFont());
        subjectInput.setTypeface(fontUtility.getDefaultFont());
        descriptionInput.setTypeface(fontUtility.getDefaultFont());
        cancelButton.setTypeface(fontUtility.getBoldFont());
        sendButton.setTypeface(fontUtility.getBoldFont());
        offlineLabel.setTypeface(fontUtility.getDefaultFont());
    }

    private void setupViews() {
        titleText.setText(getString(R.string.messageToSchool));
        optionsGrid.setOnItemClickListener(new ResetItemClickListener(this));
    }

    void close() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        Log.d(getClass().getName(), requestCode + "");
        // Clears the shared ServiceConfig debug flag on every result, whatever the result code.
        ServiceConfig.debugEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is processed; a cancelled camera or gallery pick leaves
        // attachmentPath as it was.
        if (resultCode == Activity.RESULT_OK) {
            // The manager is null when none was kept from the request, for example after the
            // activity is recreated. It is then rebuilt with the same request code and
            // reinitialized with imagePath before the result is submitted.
            if (imageChooser == null) {
                imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(NewMessageToSchoolActivity.this, requestCode, true);
                imageChooser.setImageChooserListener(this);
                imageChooser.reinitialize(imagePath);
            }

            // submit lets the chooser process the returned data and report back through
            // onImageChosen or onError.
            imageChooser.submit(requestCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_new_message);
        analytics = FirebaseAnalytics.getInstance(this);

        //SpinKitView
        loader = (SpinKitView) findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();
        applyPrimaryColor();
        setupViews();

        /*Receivers*/
        LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));

        // Gives attachmentPath a non-null, empty value before any send can run.
        attachmentPath = pendingAttachment;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        isInForeground = true;
        if (networkStatus.isConnected())
        {
            offlineLabel.setVisibility(View.GONE);
        } else
        {
            offlineLabel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        isInForeground = false;
    }

    void sendMessage() {
        statusIcon.setVisibility(View.VISIBLE);
        InputMethodManager imm = (InputMethodManager)    context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before any dialog or progress button appears.
        imm.hideSoftInputFromWindow(sendButton.getWindowToken(), 0);

        messageFor = messageForInput.getText().toString().trim();
        subject = subjectInput.getText().toString().trim();
        description = descriptionInput.getText().toString().trim();

        // validateMessage returns the string "true" on success, compared ignoring case. Otherwise
        // it returns a message that is shown to the user as is.
        String status = validationUtility.validateMessage(messageFor, subject, description, attachmentPath);

        if(status.equalsIgnoreCase("true"))
        {
            // Connectivity is checked at send time, so a message typed while offline is uploaded
            // if the connection returns before Send is pressed.
            if(networkStatus.isConnected())
            {
                formLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.startAnimation();
                // The form stays hidden and the button keeps animating until onPostExecute either
                // finishes the screen or restores the form.
                new SendMessageTask().execute();
            }
            else
            {
                statusIcon.setVisibility(View.GONE);
                dialogUtility.showMessage(getString(R.string.offlineDataSent));
                // The offline copy keeps the raw trimmed text, because URL-encoding happens only
                // in SendMessageTask. The ids come from the stored preferences as they are at this
                // moment.
                MessageToSchool messageToSchool = new MessageToSchool();
                messageToSchool.setMessageFor(messageFor);
                messageToSchool.setSubject(subject);
                messageToSchool.setDescription(description);
                messageToSchool.setAttachmentPath(attachmentPath);
                messageToSchool.setDate(dateFormat.format(new Date()));
                messageToSchool.setBoardId(preferenceUtility.getBoardId());
                messageToSchool.setParentId(preferenceUtility.getParentId());
                messageToSchool.setStudentId(preferenceUtility.getStudentId());
                databaseHelper.insertMessageToSchool(messageToSchool);
                submitButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                // The one-second delay lets the done animation show before FinishRunnable4 runs.
                new Handler().postDelayed(new FinishRunnable4(this), 1000);
            }
        }
        else
        {
            // Invalid input keeps the form visible so the user can correct it.
            statusIcon.setVisibility(View.GONE);
            dialogUtility.showMessage(status);
        }
    }

    /**
     * Non-static inner task, so it holds the activity until it completes. outer is that same
     * instance and is used for the isFinishing check.
     */
    class SendMessageTask extends AsyncTask<String, String, String> {
        final NewMessageToSchoolActivity outer = NewMessageToSchoolActivity.this;
        @Override
        protected String doInBackground(String... strings) {

            try
            {
                // Encodes the activity fields in place, so a subject of "Fees & dues" becomes
                // "Fees+%26+dues". sendMessage reloads these fields from the inputs before every
                // send, so a retry encodes fresh text and never double-encodes.
                messageFor = URLEncoder.encode(messageFor, "UTF-8");
                subject = URLEncoder.encode(subject, "UTF-8");
                description = URLEncoder.encode(description, "UTF-8");
            } catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }

            // Parallel lists: the name at each index labels the value at the same index, so pairs
            // must be added together and in the same order.
            ArrayList<String> dataName = new ArrayList<String>();
            ArrayList<String> dataValue = new ArrayList<String>();

            dataName.add("BoardId");
            dataValue.add(preferenceUtility.getBoardId());

            dataName.add("ParentId");
            dataValue.add(preferenceUtility.getParentId());

            dataName.add("StudentId");
            dataValue.add(preferenceUtility.getStudentId());

            dataName.add("MessageFor");
            dataValue.add(messageFor);

            dataName.add("Subject");
            dataValue.add(subject);

            dataName.add("Description");
            dataValue.add(description);

            dataName.add("GUId");
            // The GUId sent is the MD5 of the stored guid, computed by apiUtility, not the guid
            // itself.
            dataValue.add(apiUtility.md5(preferenceUtility.getGuid()));

            dataName.add("YearId");
            dataValue.add(preferenceUtility.getYearId());

            ////Firebase Analytics
            Bundle params = new Bundle();
            params.putString("screenId", NewMessageToSchoolActivity.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.sendMessageUrl);
            analytics.logEvent("New_Message_To_School", params);
            ////Firebase Analytics

            //Without Attachment
            if (attachmentPath.equals("")) {
                return apiUtility.uploadFiles(ServiceConfig.sendMessageUrl,
                        String.format(ServiceConfig.sendMessageParams, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(),
                                preferenceUtility.getStudentId(),
                                messageFor,
                                subject,
                                description,
                                apiUtility.md5(preferenceUtility.getGuid()),
                                preferenceUtility.getYearId()),
                        new String[]{}, dataName, dataValue);
            }
            //With Attachment
            else
            {
                return apiUtility.uploadFiles(ServiceConfig.sendMessageUrl,
                        String.format(ServiceConfig.sendMessageParams, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(),
                                preferenceUtility.getStudentId(),
                                messageFor,
                                subject,
                                description,
                                apiUtility.md5(preferenceUtility.getGuid()),
                                preferenceUtility.getYearId()),
                        new String[]{attachmentPath}, dataName, dataValue);
            }
        }

        /**
         * Runs on the UI thread before doInBackground; the spinner is skipped if the screen has
         * already stopped.
         */
        protected void onPreExecute() {
            if(isInForeground) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A result that arrives after onStop is still shown, so the form is not left hidden
            // on return; only a finishing screen drops it.
            if(!outer.isFinishing()) {
                try {
                    // The status icon and spinner are hidden before parsing, so they clear on
                    // every outcome, including a bad response.
                    statusIcon.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    JSONObject resultObj = new JSONObject(result);
                    // The response must be JSON with a boolean "Success" and a string "Message". A
                    // null or non-JSON result, or a missing key, goes to the catch below.
                    if (resultObj.getBoolean("Success")) {
                        dialogUtility.showMessage("" + resultObj.getString("Message"));
                        submitButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        // Finishing waits one second for the done animation; the runnable receives
                        // this task, not the activity.
                        new Handler().postDelayed(new ActivityFinishRunnable2(this), 1000);
                    } else {
                        // On failure the form returns and the button reverts, so the typed text
                        // can be sent again.
                        formLayout.setVisibility(View.VISIBLE);
                        submitButton.revertAnimation();
                        submitButton.setVisibility(View.GONE);
                        if (resultObj.getString("Message").equals("Logout")) {
                            // Posted with no delay, so ForcedLogoutRunnable runs after this
                            // callback returns.
                            new Handler().postDelayed(new ForcedLogoutRunnable(this), 0);
                        } else if (resultObj.getString("Message").equals("Access Denied")) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or view error restores the form, just as a reported failure does.
                    formLayout.setVisibility(View.VISIBLE);
                    submitButton.revertAnimation();
                    submitButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Gallery is the positive button, camera the negative one and cancel the neutral one. The
     * keyboard is hidden first so it does not cover the dialog.
     */
    void showAttachmentDialog() {
        InputMethodManager imm = (InputMethodManager)    context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(cancelButton.getWindowToken(), 0);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // toUpperCase here uses the device's default locale.
        builder.setTitle(getString(R.string.attachment).toString().toUpperCase());
        builder.setMessage(getString(R.string.photoSelectionMessgae));
        builder.setPositiveButton(getString(R.string.gallery), new DialogConfirmListener2(this));
        builder.setNegativeButton(getString(R.string.camera), new PickerRequestClickListener(this));
        builder.setNeutralButton(getString(R.string.cancel), new DialogDismissClickListener(this));
        builder.show();
    }

    /**
     * attachmentPath is set directly on whichever thread the chooser calls back on. View updates
     * for the chosen image are posted to the UI thread through PickerResultRunnable.
     */
    @Override
    public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        attachmentPath = image.getFilePathOriginal();
        runOnUiThread(new PickerResultRunnable(this, image));
    }

    @Override
    public void onError(final String reason) {
        // The failure is reported on the UI thread through ToastRunnable2, which receives only the
        // activity; attachmentPath keeps its earlier value.
        runOnUiThread(new ToastRunnable2(this));
    }

    /**
     * Multi-image results are ignored; an attachment is set only through onImageChosen.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages images) {

    }

    public void onAttachmentCleared() {
    }
}
