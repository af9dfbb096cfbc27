/*
 * Adds or edits a student document. The screen loads the document types into a spinner, lets the
 * user attach a file from the camera, the gallery or a file picker, validates the choice and the
 * description, and uploads them as a multipart request. Two AsyncTasks do the network work:
 * LoadDocumentTypesTask at creation and SubmitDocumentTask on submit. The resumed flag, set in
 * onResume and cleared in onStop, decides whether a task applies its response at once or parks it
 * in the pending fields for onResume to replay. An empty StudentDocumentId extra means a new
 * document, sent as "0"; any other value prefills the form from the intent.
 */
package com.telvifen.parent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.adapter.AttachmentAdapter3;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.DocumentType;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewDocumentActivity extends ThemedActivity implements com.kbeanie.imagechooser.api.ImageChooserListener {

    String selectedDocumentTypeId = "";
    String description = "";
    /**
     * "0" marks a new document; onCreate replaces it with the intent's StudentDocumentId and falls
     * back to "0" when that extra is empty.
     */
    String studentDocumentId = "0";
    /**
     * Type id passed in when editing; once the types load it selects the matching spinner row, and
     * an id that is not in the list leaves the placeholder row selected.
     */
    String documentTypeId = "";
    String documentType = "";
    String initialDescription = "";
    String initialAttachment = "";

    String cameraPath = "";
    com.kbeanie.imagechooser.api.ImageChooserManager imageChooser;
    /**
     * Path of the single file to upload; it is set by the file picker, the image chooser or the
     * edit prefill, and cleared when a picked PDF is too large.
     */
    String selectedFilePath = "";
    /**
     * Request code that onActivityResult treats as the file picker; every other code that arrives
     * with RESULT_OK goes to the image chooser.
     */
    int filePickRequestCode = 510;
    File selectedFile = null;
    /**
     * Holds the types in server order; a spinner position p above zero maps to element p minus
     * one, because row zero is the "select" placeholder.
     */
    ArrayList<DocumentType> documentTypes = new ArrayList<>();
    ArrayList<String> attachmentPaths = new ArrayList<>();
    int pendingRequest;
    Boolean isDoneLoading = true;
    Boolean resumed = true;
    /**
     * Responses that arrived while the screen was stopped. They are applied in onResume.
     */
    String pendingTypesResponse;
    /**
     * Each pending flag pairs with the string field next to it: onResume clears both the flag and
     * the field, then replays the string through the matching task's onPostExecute.
     */
    boolean typesResponsePending = false;
    String pendingSubmitResponse;
    boolean submitResponsePending = false;
    private FirebaseAnalytics analytics;

    ImageView loadingImage;

    SpinKitView loader;
    TextView titleText;
    TextView labelText;
    EditText descriptionInput;
    Spinner documentTypeSpinner;

    TextView hintText;
    Button attachButton;
    Button submitButton;
    CircularProgressButton submitProgressButton;
    GridView attachmentGrid;
    TextView noConnectionText;
    LinearLayout attachmentLayout;

    private void applyPrimaryColors() {
        attachButton.setBackgroundColor(primaryColorValue);
        submitButton.setBackgroundColor(primaryColorValue);
        // The progress button's background is cast to GradientDrawable so its fill colour can be
        // set; a background of any other drawable type would make this cast throw.
        GradientDrawable drawable = (GradientDrawable) submitProgressButton.getBackground();
        drawable.setColor(primaryColorValue);
    }

    private void applyTypefaces() {
        titleText.setTypeface(fontUtility.getBoldFont());

        labelText.setTypeface(fontUtility.getDefaultFont());
        hintText.setTypeface(fontUtility.getDefaultFont());

        descriptionInput.setTypeface(fontUtility.getDefaultFont());

        attachButton.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
        noConnectionText.setTypeface(fontUtility.getDefaultFont());

    }

    private void setupViews() {
        titleText.setText(getString(R.string.add_document));
        attachmentGrid.setOnItemClickListener(new ListItemClickListener(this));
    }

    void closeActivity() {
        finish();

    }

    // region Document Types Web Service
    class LoadDocumentTypesTask extends AsyncTask<String, String, String> {
        final NewDocumentActivity activity = NewDocumentActivity.this;
        @Override
        protected String doInBackground(String... args) {

            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewDocumentActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.documentTypeService);
            analytics.logEvent("New_Document", bundle);
            // The board id and then the year id fill ServiceConfig.documentTypeParams in that
            // order.
            String strURL = String.format(ServiceConfig.documentTypeParams, preferenceUtility.getBoardId(), preferenceUtility.getYearId());
            return apiUtility.postData(ServiceConfig.documentTypeService, strURL);
        }

        @Override
        protected void onPreExecute() {
            if (resumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String str) {

            // A response that arrives after onStop is kept and applied in onResume. isDoneLoading
            // is still set below.
            if (resumed) {
                JSONObject jsonObject;
                try {
                    loader.setVisibility(View.GONE);
                    jsonObject = new JSONObject(str);
                    if (jsonObject.getBoolean("Success")) {
                        documentTypes.clear();

                        com.google.gson.Gson parser = new com.google.gson.Gson();

                        Type type = new DocumentTypeCallback(this).getType();
                        // Gson replaces documentTypes with a new list parsed from the Result
                        // string; the clear above affects only the old list object.
                        documentTypes = parser.fromJson(jsonObject.getString("Result"), type);
                        List<String> documentTypeNames = new ArrayList<String>();
                        List<String> documentTypeIds = new ArrayList<String>();

                        // The id and name lists are built in parallel, with "0" and the select
                        // label at index 0, so their indexes line up with spinner rows. For types
                        // A with id 5 and B with id 9 the ids become ["0","5","9"], and a
                        // documentTypeId of "9" selects row 2.
                        documentTypeIds.add("0");
                        documentTypeNames.add(getString(R.string.select));
                        for (int i = 0; i < documentTypes.size(); i++) {
                            documentTypeIds.add(documentTypes.get(i).getDocumentTypeId());
                            documentTypeNames.add(documentTypes.get(i).getDocumentType());
                        }

                        ArrayAdapter dataAdapter = new ArrayAdapter<String>(context, R.layout.listitem_spinner, documentTypeNames);
                        dataAdapter.setDropDownViewResource(R.layout.listitem_dropdown);

                        // The spinner shows the names through SpinnerItemAdapter, which applies
                        // the app's default font to each row.
                        documentTypeSpinner.setAdapter(new SpinnerItemAdapter(documentTypeNames));

                        int selectedIndex = documentTypeIds.indexOf(documentTypeId);
                        if (selectedIndex >= 0) {
                            documentTypeSpinner.setSelection(selectedIndex);
                        }
                    } else {
                        String message = jsonObject.getString("Message");
                        if (message.equals("Logout")) {
                            Handler handler = new Handler();
                            // Zero delay runs the logout runnable on the main thread after this
                            // callback returns.
                            handler.postDelayed(new LogoutRunnable2(this), 0);
                        } else if (message.equals("Access Denied")) {

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // While the screen is stopped, the raw response is kept unchanged and the loader
                // stays visible; onResume later feeds the response back through this method, which
                // then takes the branch above.
                pendingTypesResponse = str;
                typesResponsePending = true;
            }
            isDoneLoading = true;
        }
    }
    // endregion

    void showAttachmentDialog() {
        // The soft keyboard is hidden through the attach button's window token before any dialog
        // appears.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(attachButton.getWindowToken(), 0);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle(getString(R.string.attachment).toString().toUpperCase());
        alertDialog.setMessage(getString(R.string.photoSelectionMessgae));
        alertDialog.setPositiveButton("Gallery", new DialogAcceptListener(this));
        alertDialog.setNegativeButton("Camera", new DialogRetryListener(this));
        alertDialog.setNeutralButton("Cancel", new ConfirmDialogClickListener(this));
        // The choices the user sees come from showAttachmentOptions, whose custom dialog offers
        // camera, gallery, file and cancel.
        showAttachmentOptions();


    }

    void showAttachmentOptions() {
        // Each option listener receives the dialog as well as the activity so it can dismiss it;
        // setting the dialog cancelable lets the back key close it without a choice.
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.setContentView(R.layout.dialog_attachment_option);
        dialog.setCancelable(true);

        final TextView textViewDialogTitle = dialog.findViewById(R.id.textViewDialogTitle);
        TextView textViewCamera = dialog.findViewById(R.id.textViewCamera);
        TextView textViewGallery = dialog.findViewById(R.id.textViewGallery);
        TextView textViewFile = dialog.findViewById(R.id.textViewFile);
        TextView textViewCancel = dialog.findViewById(R.id.textViewCancel);

        textViewDialogTitle.setTypeface(fontUtility.getBoldFont());
        textViewCamera.setTypeface(fontUtility.getDefaultFont());
        textViewGallery.setTypeface(fontUtility.getDefaultFont());
        textViewFile.setTypeface(fontUtility.getDefaultFont());
        textViewCancel.setTypeface(fontUtility.getDefaultFont());
        textViewDialogTitle.setTextColor(primaryColorValue);

        textViewCamera.setOnClickListener(new CameraClickListener(this, dialog));
        textViewGallery.setOnClickListener(new DialogConfirmListener(this, dialog));
        textViewFile.setOnClickListener(new FileChooseClickListener(this, dialog));
        textViewCancel.setOnClickListener(new DismissClickListener(this, dialog));
        dialog.show();
    }


    void submitDocument() {
        loadingImage.setVisibility(View.VISIBLE);

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);


        if (networkStatus.isConnected()) {

            // Position 0 is the placeholder and gives an empty type id; any later position p reads
            // documentTypes[p - 1].
            if (documentTypeSpinner.getSelectedItemPosition() <= 0) {
                selectedDocumentTypeId = "";
            } else {
                selectedDocumentTypeId = documentTypes.get(documentTypeSpinner.getSelectedItemPosition() - 1).getDocumentTypeId();
            }

            description = descriptionInput.getText().toString().trim();

            // A return of "true", compared without regard to case, starts the upload; any other
            // return is shown to the user as the warning, and loadingImage is hidden on every path
            // that does not start the upload.
            String warning = validationUtility.validateDocument(selectedDocumentTypeId, description,selectedFilePath);
            if (warning.equalsIgnoreCase("true")) {
                // While the upload runs, the attachment controls are hidden and the progress
                // button animates; onPostExecute restores them on failure.
                attachmentLayout.setVisibility(View.GONE);
                submitProgressButton.setVisibility(View.VISIBLE);
                submitProgressButton.startAnimation();
                new SubmitDocumentTask().execute();
            } else {
                loadingImage.setVisibility(View.GONE);

                dialogUtility.showMessage(warning);
            }
        } else {
            loadingImage.setVisibility(View.GONE);

            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    class SubmitDocumentTask extends AsyncTask<String, String, String> {
        final NewDocumentActivity owner = NewDocumentActivity.this;
        @Override
        protected String doInBackground(String... args) {
            try {
                // The shared description field is replaced by its URL-encoded form here, so both
                // the form value and the formatted URL below carry the encoded text; for example
                // "fee receipt" becomes "fee+receipt".
                description = URLEncoder.encode(description, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Keys and values are parallel lists: the value at each index belongs to the key at
            // the same index, so entries must be added in pairs.
            ArrayList<String> strKeysList = new ArrayList<>();
            ArrayList<String> strValuesList = new ArrayList<>();

            strKeysList.add("BoardId");
            strValuesList.add(preferenceUtility.getBoardId());

            strKeysList.add("StudentDocumentId");
            strValuesList.add(studentDocumentId);

            strKeysList.add("ParentId");
            strValuesList.add(preferenceUtility.getParentId());

            strKeysList.add("StudentId");
            strValuesList.add(preferenceUtility.getStudentId());

            strKeysList.add("DocumentTypeId");
            strValuesList.add(selectedDocumentTypeId);

            strKeysList.add("Description");
            strValuesList.add(description);

            strKeysList.add("GUId");
            strValuesList.add(apiUtility.md5(preferenceUtility.getGuid()));

            strKeysList.add("YearId");
            strValuesList.add(preferenceUtility.getYearId());

            // The same values also fill ServiceConfig.saveDocumentParams in this order: board,
            // document id, parent, student, type, description, hashed GUID, year.
            String url = String.format(ServiceConfig.saveDocumentParams, preferenceUtility.getBoardId(), studentDocumentId, preferenceUtility.getParentId(), preferenceUtility.getStudentId(), selectedDocumentTypeId, description, apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId());
            Bundle bundle = new Bundle();
            bundle.putString("screenId", NewDocumentActivity.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.saveDocumentService);
            analytics.logEvent("New_Document", bundle);
            // selectedFilePath is sent as the only file, alongside the key/value fields.
            String result = apiUtility.uploadFiles(ServiceConfig.saveDocumentService, url, new String[]{selectedFilePath}, strKeysList, strValuesList);
            return result;


        }

        @Override
        protected void onPreExecute() {
            if (resumed)
                loader.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);

            if (resumed) {
                try {
                    loadingImage.setVisibility(View.GONE);
                    loader.setVisibility(View.GONE);
                    JSONObject jsonObject = new JSONObject(str);

                    // On success the server's message is shown, the button plays its done
                    // animation with the check icon, and FinishRunnable2 is posted to run 1000 ms
                    // later.
                    if (jsonObject.getBoolean("Success")) {

                        dialogUtility.showMessage("" + jsonObject.getString("Message"));

                        submitProgressButton.doneLoadingAnimation(primaryColorValue, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        Handler handler = new Handler();
                        handler.postDelayed(new FinishRunnable2(this), 1000);

                    } else {
                        // On failure the form comes back: the attachment controls are shown, the
                        // animation is reverted and the progress button is hidden, the same reset
                        // the catch block applies.
                        attachmentLayout.setVisibility(View.VISIBLE);
                        submitProgressButton.revertAnimation();
                        submitProgressButton.setVisibility(View.GONE);
                        if (jsonObject.getString("Message").equals("Logout")) {
                            Handler handler = new Handler();
                            handler.postDelayed(new FeesLogoutRedirect(this), 0);
                        } else if (jsonObject.getString("Message").equals("Access Denied")) {

                        }

                    }

                } catch (Exception e) {
                    // Any exception here, not only a JSON error, resets the form the same way.
                    e.printStackTrace();
                    attachmentLayout.setVisibility(View.VISIBLE);
                    submitProgressButton.revertAnimation();
                    submitProgressButton.setVisibility(View.GONE);
                }
            } else {
                // Until onResume replays this response, the loader and the progress button stay as
                // they were when the screen stopped.
                pendingSubmitResponse = str;
                submitResponsePending = true;
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_document);
        analytics = FirebaseAnalytics.getInstance(this);
        // An empty StudentDocumentId selects new-document mode below; any other value turns on
        // edit mode and its prefill.
        studentDocumentId = getIntent().getExtras().getString("StudentDocumentId");
        loader = findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);

        applyTypefaces();
        applyPrimaryColors();
        setupViews();

        // Registered here and unregistered in onDestroy; the receiver comes from the
        // networkReceiver field, which is initialized when the activity object is constructed,
        // before onCreate runs.
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(networkReceiver, new IntentFilter("networkChangeNew"));

        if (!studentDocumentId.equals("")) {
            documentTypeId = getIntent().getExtras().getString("DocumentTypeId");
            documentType = getIntent().getExtras().getString("DocumentType");
            initialDescription = getIntent().getExtras().getString("Description");
            initialAttachment = getIntent().getExtras().getString("Attachment");
            descriptionInput.setText(initialDescription);
            // In edit mode the existing attachment path becomes the upload path and the only grid
            // entry, so submitting without a new pick passes that same path to the upload.
            selectedFilePath = initialAttachment;
            attachmentPaths.add(selectedFilePath);
            if (attachmentPaths.size()>0){
                attachmentGrid.setAdapter(new AttachmentAdapter3(context, attachmentPaths));
            }
        } else {
            studentDocumentId = "0";
        }
        // The types load whether or not the device is online, whereas submitDocument checks the
        // connection first.
        new LoadDocumentTypesTask().execute();
    }

    @Override
    protected void onDestroy() {
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver networkReceiver = new ListNetworkReceiver4(this);

    @Override
    public void onResume() {
        super.onResume();

        // resumed is set before the replays, so each replayed onPostExecute takes its resumed
        // branch instead of storing the response again.
        resumed = true;
        if (typesResponsePending) {
            typesResponsePending = false;
            String response = pendingTypesResponse;
            pendingTypesResponse = null;
            // onPostExecute is called directly on a new task object that is never executed, so it
            // runs on the main thread with the stored string.
            new LoadDocumentTypesTask().onPostExecute(response);
        }
        if (submitResponsePending) {
            submitResponsePending = false;
            String response = pendingSubmitResponse;
            pendingSubmitResponse = null;
            new SubmitDocumentTask().onPostExecute(response);
        }
        if (networkStatus.isConnected()) {
            noConnectionText.setVisibility(View.GONE);
        } else {
            noConnectionText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }


    /**
     * Returns the text from the last dot onward, dot included, or an empty string when there is no
     * dot: "scan.PDF" gives ".PDF", and "/docs.v2/scan" gives ".v2/scan" because the last dot can
     * sit in a directory name.
     */
    private String getFileExtension(String filePath) {
        int dotIndex = filePath.lastIndexOf(".");
        if (dotIndex < 0) {
            return "";
        }
        return filePath.substring(dotIndex);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        Log.d(getClass().getName(), "" + requestCode);
        ServiceConfig.debugEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick leaves the current attachment
        // unchanged.
        if (resultCode == RESULT_OK) {

            if (requestCode == filePickRequestCode && resultCode == RESULT_OK) {

                selectedFilePath = data.getStringExtra("fileSelected");
                selectedFile = new File(selectedFilePath);

                // The size is truncated to whole megabytes by two integer divisions: 1,900,000
                // bytes gives 1855 KB and then 1 MB, which passes; 2,100,000 bytes gives 2050 KB
                // and then 2 MB, which is refused.
                long length = selectedFile.length();
                length = length / 1024;
                length = length / 1024;

                //MAX FILE SET ERROR
                if (getFileExtension(selectedFilePath).equalsIgnoreCase(".pdf")) {
                    if (length < 2) {
                        // A valid PDF replaces any earlier attachment, so the grid then shows only
                        // this entry.
                        attachmentPaths.clear();
                        attachmentPaths.add(selectedFilePath);
                        if (attachmentPaths.size()>0){
                            attachmentGrid.setAdapter(new AttachmentAdapter3(context, attachmentPaths));
                        }
                    } else {
                        dialogUtility.showMessage("Please select Maximum 2 MB Size of File");
                        selectedFilePath = "";

                    }
                }

            } else {
                // Any other result goes to the image chooser
                if (imageChooser == null) {
                    // The chooser is created once, with the first request code that reaches here,
                    // and is reinitialized with cameraPath; later results reuse it, and each
                    // result is passed on through submit, which reports back through onImageChosen
                    // or onError.
                    imageChooser = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imageChooser.setImageChooserListener(this);
                    imageChooser.reinitialize(cameraPath);

                }
                imageChooser.submit(requestCode, data);
            }
        }
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        Log.d(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        selectedFilePath = chosenImage.getFilePathOriginal();
        // The chosen path is stored at once, and the grid update is posted with runOnUiThread so
        // it runs on the main thread whichever thread delivers this callback.
        runOnUiThread(new ListAdapterUpdateRunnable(this, chosenImage));

    }

    public void onAttachmentCleared() {

    }

    @Override
    public void onError(String error) {
        // The error text is shown through ToastRunnable3 on the main thread, for the same reason.
        runOnUiThread(new ToastRunnable3(this, error));
    }

    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages images) {

    }

    /**
     * Spinner adapter over plain strings that inflates item_spin for the closed spinner and
     * listitem_dropdown for the open rows, setting the text through tv_spinner in both.
     */
    public class SpinnerItemAdapter extends BaseAdapter {

        List<String> items;

        private LayoutInflater inflater = null;

        public SpinnerItemAdapter(List<String> items) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            this.items = items;
        }


        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call; convertView is not reused.
            View view = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView textView = view.findViewById(R.id.tv_spinner);
            textView.setText(items.get(position));
            textView.setTypeface(fontUtility.getDefaultFont());
            return view;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns the position itself, not the string; a caller that needs the name
            // must index the list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = inflater.inflate(R.layout.item_spin, null);
            TextView textView = view.findViewById(R.id.tv_spinner);
            textView.setText(items.get(position));
            textView.setTypeface(fontUtility.getDefaultFont());

            return view;
        }
    }
}
