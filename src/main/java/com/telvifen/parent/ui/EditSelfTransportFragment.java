/*
 * Lets a parent view and edit the vehicle and driver details of a transport record, with an
 * optional driver photo. setupViews styles the screen and calls fillFields. fillFields fills the
 * inputs from the record in databaseHelper, copies the stored driver photo to a local file and
 * starts LoadVehicleTypesTask to fill the spinner. refreshData can first fetch the record through
 * LoadSelfTransportTask, which stores it and then calls fillFields. A photo picked from the
 * gallery or camera passes through the image chooser and the crop screen, leaving imagePath as the
 * file to send; submit or saveWithoutImage then reads and validates the inputs and starts
 * SubmitTransportTask, which posts them with any imagePath file.
 */
package com.telvifen.parent.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.SelfTransport;
import com.telvifen.parent.model.VehicleType;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ChosenImages;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditSelfTransportFragment extends BaseFragment2 implements ImageChooserListener {

    View rootView;
    TextView headerVehicleType, headerVehicleNumber, headerDriverName, headerDriverContact,
            headerLicenceNumber, headerImage, labelVehicleType, labelVehicleNumber,
            labelDriverName, labelDriverContact,labelLicenceNumber;
    EditText vehicleNumberInput, driverNameInput, driverContactInput, licenceNumberInput;
    Spinner vehicleTypeSpinner;
    Button sendButton, cancelButton2;
    CircularProgressButton submitButton;
    LinearLayout formLayout;
    /**
     * Set by pickImageFromGallery or captureImageFromCamera; if it is null when a chooser result
     * arrives, onActivityResult rebuilds it from imagePickerState before handing over the result.
     */
    private ImageChooserManager imagePicker;
    private int pickerRequestCode;
    private String imagePickerState;

    TextView pageTitleView;
    ImageView vehicleImageView;

    /**
     * Guard for refreshData: false while a record load is running, so repeated refreshes do not
     * start a second LoadSelfTransportTask. It is set back to true at the end of both
     * LoadSelfTransportTask and LoadVehicleTypesTask.
     */
    Boolean isLoadingVehicles = true;

    // FAB Menu
    LinearLayout fabOptionLayout1, studentProfileLayout, changePasswordLayout,
            editChildProfileLayout, editParentProfileLayout, editSelfTransportLayout;
    FloatingActionButton menuFab;

    // Spinner
    SpinKitView loadingIndicator;

    /**
     * Replaced with the stored record by each fillFields call; LoadVehicleTypesTask uses its
     * vehicle type name to preselect the spinner.
     */
    SelfTransport selfTransport = new SelfTransport();
    /**
     * Values captured from the inputs when saving and read by SubmitTransportTask. vehicleTypeId
     * keeps its previous value when no vehicle types are loaded, so validation sees "" on a first
     * attempt. An imagePath of "" means no photo, and the upload then sends no file.
     */
    String vehicleTypeId = "", vehicleNumber = "", driverName = "", driverContactNumber = "",
           drivingLicenceNumber = "", imagePath = "";
    /**
     * Kept in the same order as the spinner's adapter, so a spinner position indexes straight into
     * this list to get a vehicle type id.
     */
    ArrayList<VehicleType> vehicleTypes = new ArrayList<>();
    ArrayList<String> pendingList = new ArrayList<>();
    /**
     * isResumed becomes false in onStop and true in onResume; LoadVehicleTypesTask and
     * SubmitTransportTask check it before updating the form.
     */
    Boolean isFabMenuOpen = false, isResumed = true;

    String packageName = "com.vue.telvifen", cameraImagePath = "";

    private FirebaseAnalytics analytics;

    /**
     * Starts the chooser with this fragment as listener, so a picked image arrives in
     * onImageChosen and a failure in onError.
     */
    final void pickImageFromGallery() {

        pickerRequestCode = 291;
        imagePicker = new ImageChooserManager(this, 291, true);
        imagePicker.setImageChooserListener(this);

        try {
            // The returned value is kept in imagePickerState so onActivityResult can pass it to a
            // rebuilt manager. Errors are logged and shown to the user.
            imagePickerState = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        }
    }

    /**
     * Same flow as pickImageFromGallery, with request code 294 and its own error text.
     */
    final void captureImageFromCamera() {

        pickerRequestCode = 294;
        imagePicker = new ImageChooserManager(this, 294, true);
        imagePicker.setImageChooserListener(this);

        try {
            imagePickerState = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        }
    }

    /**
     * Hides the soft keyboard from whichever view holds focus; when nothing is focused there is no
     * window token to use, so the call is skipped.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        View view = getActivity().getCurrentFocus();

        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Fetches the record from the server only when online and no load is in progress; otherwise it
     * shows what is already stored. Clearing the flag before execute blocks further fetches until
     * a task's onPostExecute sets it back.
     */
    final void refreshData() {
        if (networkStatus.isConnected()) {
            if(isLoadingVehicles) {
                isLoadingVehicles = false;
                (new LoadSelfTransportTask()).execute();
            } else {
                fillFields();
            }
        } else {
            fillFields();
        }
    }

    /**
     * Posts the board id to the vehicle types service and fills the spinner with the returned type
     * names. It runs after every fillFields, online or not.
     */
    class LoadVehicleTypesTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.vehicleTypesUrl);
            // Records the screen and the called service URL in Firebase Analytics before the
            // request, on the background thread.
            analytics.logEvent("Edit_Self_Transport", params1);

            return apiUtility.postData(ServiceConfig.vehicleTypesUrl, String.format(
                    ServiceConfig.vehicleTypesParams, preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPreExecute() {
            if(isResumed)
                loadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            // The loader is hidden even after onStop; only the form update is skipped.
            loadingIndicator.setVisibility(View.GONE);
            if(isResumed) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {

                        vehicleTypes.clear();

                        Gson jsonConverter = new Gson();
                        Type type = new TypeToken<ArrayList<VehicleType>>() {
                        }.getType();

                        // The "Result" string is a JSON array parsed into VehicleType objects, and
                        // the list instance is replaced.
                        vehicleTypes = jsonConverter.fromJson(jsonObject.getString("Result"), type);

                        // Names are added in list order, so spinner positions equal vehicleTypes
                        // indexes; with types Car and Van, position 1 later yields Van's id.
                        List<String> vehicleTypeList = new ArrayList<String>();

                        for(int i = 0; i < vehicleTypes.size(); i++) {

                            vehicleTypeList.add(vehicleTypes.get(i).getVehicleType());
                        }


                        ArrayAdapter<String> vehicleTypeAdapter = new ArrayAdapter<>(getActivity(),
                                android.R.layout.simple_spinner_item, vehicleTypeList);

                        vehicleTypeAdapter.setDropDownViewResource(R.layout.listitem_spinner);

                        vehicleTypeSpinner.setAdapter(vehicleTypeAdapter);

                        // Preselects the stored type by name. indexOf gives -1 when the stored
                        // name is not among the loaded types, and the spinner then keeps its first
                        // item.
                        int position = vehicleTypeList.indexOf(selfTransport.getVehicleType());

                        if(position >= 0) {
                            vehicleTypeSpinner.setSelection(position);
                        }
                    } else {

                        // Only the "Logout" message gets a response, SessionLogoutRunnable2 posted
                        // to the main thread's queue with no delay; any other failure message
                        // leaves the form as it is.
                        if (!jsonObject.getString("Message").equals("Logout")) {

                            if (!jsonObject.getString("Message").equals("Access Denied")) {

                            }
                        } else {

                            new Handler().postDelayed(
                                    new SessionLogoutRunnable2(this), 0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Reopens the refreshData guard whether or not parsing succeeded.
            isLoadingVehicles = true;
        }
    }

    /**
     * Loads this student's transport record, sending the board, parent, student and year ids, the
     * stored "SelfTransport" sync time and an md5 of the stored guid.
     */
    class LoadSelfTransportTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;

        @Override
        protected String doInBackground(String... params) {

            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.selfTransportsUrl);
            analytics.logEvent("Edit_Self_Transport", params1);

            return apiUtility.postData(ServiceConfig.selfTransportsUrl, String.format(
                    ServiceConfig.selfTransportsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("SelfTransport"),
                    apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if(isResumed)
                loadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(String result) {
            loadingIndicator.setVisibility(View.GONE);
            try {

                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getBoolean("Success")) {

                    Gson jsonConverter = new Gson();

                    SelfTransport transport = jsonConverter.fromJson(jsonObject.getString("Result"),
                            SelfTransport.class);

                    // Both sync time strings from the response are passed to saveSelfTransport
                    // with the record.
                    String vehicleSyncDateTime = jsonObject.getString("StudentVehicleSyncDateTime");
                    String syncDateTime = jsonObject.getString("SyncDateTime");

                    // The record is stored first and fillFields then rereads it from databaseHelper,
                    // so the form shows the stored record.
                    databaseHelper.saveSelfTransport(transport, vehicleSyncDateTime, syncDateTime);

                    fillFields();

                } else {

                    if (!jsonObject.getString("Message").equals("Logout")) {

                        if (!jsonObject.getString("Message").equals("Access Denied")) {

                        }
                    } else {

                        // A "Logout" message posts ProfileLogoutRunnable at once; other failures
                        // change nothing on screen.
                        new Handler().postDelayed(
                                new ProfileLogoutRunnable(this), 0);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Reopens the guard set in refreshData, also when the JSON could not be parsed.
            isLoadingVehicles = true;
        }
    }

    private void applyButtonColors() {

        // Button
        sendButton.setBackgroundColor(primaryColor);
        cancelButton2.setBackgroundColor(primaryColor);

        // The cast requires the layout to give submitButton a GradientDrawable background,
        // otherwise it throws ClassCastException; setColor changes only the fill and keeps the
        // drawable's shape.
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        drawable.setColor(primaryColor);
    }

    /**
     * When the stored vehicle type is "", the inputs are left untouched. Otherwise each non-empty
     * value is written to its input, so an empty stored value leaves whatever the input already
     * held. Vehicle types are reloaded at the end in every case.
     */
    private void fillFields() {

        selfTransport = databaseHelper.getSelfTransport();

        if(!selfTransport.getVehicleType().equals("")) {

            if(!selfTransport.getVehicleNumber().equals("")) {

                vehicleNumberInput.setText(selfTransport.getVehicleNumber());
            }

            if(!selfTransport.getDriverName().equals("")) {

                driverNameInput.setText(selfTransport.getDriverName());
            }

            if(!selfTransport.getDriverContactNumber().equals("")) {

                driverContactInput.setText(selfTransport.getDriverContactNumber());
            }

            if(!selfTransport.getDrivingLicenceNumber().equals("")) {

                licenceNumberInput.setText(selfTransport.getDrivingLicenceNumber());
            }

            // Integer.MIN_VALUE for both sizes asks Glide for the original size. The photo is
            // shown and copied to a local JPEG whose path becomes imagePath, so a later save
            // uploads it unless another photo is picked.
            Glide.with(context).load(selfTransport.getDriverPhoto())
                    .asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {

                @Override
                public void onResourceReady(Bitmap resource,
                                            GlideAnimation<? super Bitmap> glideAnimation) {

                    vehicleImageView.setImageBitmap(resource);

                    // Only the file name is used: saveBitmapToFile writes under Parent/Driver on
                    // external storage, not the Pictures folder built here.
                    final File file = new File(Environment.getExternalStorageDirectory() + "/Pictures", "parent_driver.jpg");
                    saveBitmapToFile(resource, file.getName());
                }
            });
        }

        (new LoadVehicleTypesTask()).execute();
    }

    private void applyTypefaces() {

        pageTitleView.setTypeface(fontUtility.getBoldFont());

        labelVehicleType.setTypeface(fontUtility.getDefaultFont());
        labelVehicleNumber.setTypeface(fontUtility.getDefaultFont());
        labelDriverName.setTypeface(fontUtility.getDefaultFont());
        labelDriverContact.setTypeface(fontUtility.getDefaultFont());
        labelLicenceNumber.setTypeface(fontUtility.getDefaultFont());

        vehicleNumberInput.setTypeface(fontUtility.getDefaultFont());
        driverNameInput.setTypeface(fontUtility.getDefaultFont());
        driverContactInput.setTypeface(fontUtility.getDefaultFont());
        licenceNumberInput.setTypeface(fontUtility.getDefaultFont());

        sendButton.setTypeface(fontUtility.getBoldFont());
        cancelButton2.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());

        headerVehicleType.setTypeface(fontUtility.getBoldFont());
        headerVehicleNumber.setTypeface(fontUtility.getBoldFont());
        headerDriverName.setTypeface(fontUtility.getBoldFont());
        headerDriverContact.setTypeface(fontUtility.getBoldFont());
        headerLicenceNumber.setTypeface(fontUtility.getBoldFont());
        headerImage.setTypeface(fontUtility.getBoldFont());
    }

    private void setPageTitle() {

        pageTitleView.setText(getString(R.string.self_transport));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_self_transport, container, false);

        // All three tasks log through this instance, so it must be set before any of them runs.
        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only RESULT_OK results are handled; anything else, such as a cancelled chooser, crop or
     * camera screen, is ignored.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent data) {

        Log.d(getClass().getName(), "" + requestCode);

        ServiceConfig.debugEnabled = false;

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                // Request code 2 shows the photo at cameraImagePath and makes it the file to
                // upload.
                case 2:
                    if (resultCode == Activity.RESULT_OK) {
                        try {

                            imagePath = cameraImagePath;

                            Uri imageUri = Uri.fromFile(new File(imagePath));

                            vehicleImageView.setImageURI(imageUri);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    break;
                // The crop result's path replaces imagePath, so the upload sends the cropped image
                // rather than the original set in onImageChosen; a null URI leaves the original in
                // place.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:

                    CropImageView.CropResult result = CropImage.getActivityResult(data);

                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            Uri resultUri = result.getUri();

                            if(resultUri != null) {

                                imagePath = resultUri.getPath();

                                AppLogger.logDebug("selectedImagePath", "" + imagePath);

                                vehicleImageView.setImageURI(resultUri);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        result.getError();
                    }

                    break;

                default:

                    // Results of the image chooser's gallery and camera requests
                    if (imagePicker == null) {
                        // The rebuilt manager uses the arriving request code and is restored from
                        // imagePickerState before the result is submitted to it.
                        imagePicker = new ImageChooserManager(this, requestCode,
                                true);
                        imagePicker.setImageChooserListener(this);
                        imagePicker
                                .reinitialize(imagePickerState);
                    }
                    imagePicker.submit(requestCode, data);

                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();

        isResumed = false;
    }

    /**
     * Reads and validates like submit, but shows a no-network message when offline and keeps the
     * form visible while SubmitTransportTask runs. Any imagePath already set is still uploaded.
     */
    void saveWithoutImage() {

        hideKeyboard();

        if (networkStatus.isConnected()) {

            if(vehicleTypes.size() > 0) {

                // The spinner position indexes vehicleTypes directly, which holds because the
                // adapter was built from it in order; with no types loaded the previous
                // vehicleTypeId is kept.
                vehicleTypeId = vehicleTypes.get(vehicleTypeSpinner.getSelectedItemPosition()).getVehicleTypeId();
            }

            vehicleNumber = vehicleNumberInput.getText().toString().trim();
            driverName = driverNameInput.getText().toString().trim();
            driverContactNumber = driverContactInput.getText().toString().trim();
            drivingLicenceNumber = licenceNumberInput.getText().toString().trim();

            String validate = validationUtility.validateTransport(vehicleTypeId,
                    vehicleNumber, driverName, driverContactNumber, drivingLicenceNumber);

            if (validate.equalsIgnoreCase("true")) {

                submitButton.startAnimation();
                (new SubmitTransportTask()).execute();

            } else {

                dialogUtility.showMessage(validate);
            }

        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * Asks where the photo should come from; the Gallery, Camera and Cancel buttons are handled by
     * listener objects that receive this fragment.
     */
    void showImageChooser() {

        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle(getString(R.string.attachment).toString().toUpperCase());
        alert.setMessage(getString(R.string.photoSelectionMessgae));
        alert.setPositiveButton("Gallery", new ConfirmClickListener2(this));
        alert.setNegativeButton("Camera", new ConfirmClickListener3(this));
        alert.setNeutralButton("Cancel", new NoOpDialogClickListener(this));
        alert.show();
    }

    // The following open the FAB menu's target screens in the main container
    void openFirstMenuScreen() {
        isFabMenuOpen = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 fragment = new StudentProfileFragment2();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openSecondMenuScreen() {
        isFabMenuOpen = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherSigninFragment fragment = new TeacherSigninFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openThirdMenuScreen() {
        isFabMenuOpen = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        DetailOwner fragment = new DetailOwner();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openFourthMenuScreen() {
        isFabMenuOpen = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileEditFragment fragment = new ProfileEditFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    void openFifthMenuScreen() {
        isFabMenuOpen = false;
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileFragment2 fragment = new ProfileFragment2();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, fragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * On valid input the form is swapped for the animated submit button before uploading. Offline,
     * nothing happens and no message is shown.
     */
    void submit() {

        hideKeyboard();

        if (networkStatus.isConnected()) {

            if(vehicleTypes.size() > 0) {

                vehicleTypeId = vehicleTypes.get(vehicleTypeSpinner.getSelectedItemPosition()).getVehicleTypeId();
            }
            vehicleNumber = vehicleNumberInput.getText().toString().trim();
            driverName = driverNameInput.getText().toString().trim();
            driverContactNumber = driverContactInput.getText().toString().trim();
            drivingLicenceNumber = licenceNumberInput.getText().toString().trim();

            String validate = validationUtility.validateTransport(vehicleTypeId,
                    vehicleNumber, driverName, driverContactNumber, drivingLicenceNumber);

            // validateTransport returns the string "true" for acceptable input, otherwise the
            // message to show.
            if (validate.equalsIgnoreCase("true")) {

                // The form stays hidden during the upload, and SubmitTransportTask does not show
                // it again.
                formLayout.setVisibility(View.GONE);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.startAnimation();

                (new SubmitTransportTask()).execute();

            } else {

                dialogUtility.showMessage(validate);
            }
        }
    }

    /**
     * The keyboard is hidden before the activity handles Back.
     */
    void goBack() {

        hideKeyboard();

        getActivity().onBackPressed();
    }

    /**
     * Open shows the option layout with the student profile, child profile and parent profile
     * entries; closed hides all six layouts. The change-password and self-transport entries stay
     * hidden in both states, and the FAB icon switches to match.
     */
    void toggleFabMenu() {

        if(isFabMenuOpen) {

            isFabMenuOpen = false;

            fabOptionLayout1.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.GONE);
            editParentProfileLayout.setVisibility(View.GONE);
            editSelfTransportLayout.setVisibility(View.GONE);

            menuFab.setImageResource(R.drawable.ic_fab_option);

        } else {

            isFabMenuOpen = true;

            fabOptionLayout1.setVisibility(View.VISIBLE);

            changePasswordLayout.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.VISIBLE);

            editChildProfileLayout.setVisibility(View.VISIBLE);
            editParentProfileLayout.setVisibility(View.VISIBLE);

            editSelfTransportLayout.setVisibility(View.GONE);

            menuFab.setImageResource(R.drawable.ic_fab_close);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG to Parent/Driver/<fileName> on external storage,
     * replacing any existing file. The stream is closed even if compress throws, and imagePath is
     * set to the path even when writing failed, since errors are only logged.
     */
    final void saveBitmapToFile(Bitmap bitmap, String fileName) {

        String extr = Environment.getExternalStorageDirectory().toString();
        File mFolder = new File(extr + "/Parent/Driver");
        mFolder.mkdirs();
        File f = new File(mFolder, fileName);

        if (f.exists()) {
            f.delete();
        }

        try {

            FileOutputStream out = new FileOutputStream(f);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        imagePath = f.getAbsolutePath();
    }

    /**
     * Title and loader are looked up in the activity's layout, not this fragment's, and must exist
     * before fillFields starts a task that shows the loader. ShowRunnable runs one second after
     * setup.
     */
    void setupViews() {

        pageTitleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loadingIndicator = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        applyTypefaces();

        applyButtonColors();

        setPageTitle();

        fillFields();

        new Handler().postDelayed(new ShowRunnable(this), 1000);
    }

    class SubmitTransportTask extends AsyncTask<String, String, String> {
        final EditSelfTransportFragment fragment = EditSelfTransportFragment.this;

        @Override
        protected String doInBackground(String... params) {

            try {
                // Encodes the four free-text values in place as UTF-8, e.g. "MH 12" becomes
                // "MH+12". Both submit and saveWithoutImage reread the inputs before starting this
                // task, so each run encodes fresh input.
                vehicleNumber = URLEncoder.encode(vehicleNumber, "UTF-8");
                driverName = URLEncoder.encode(driverName, "UTF-8");
                driverContactNumber = URLEncoder.encode(driverContactNumber, "UTF-8");
                drivingLicenceNumber = URLEncoder.encode(drivingLicenceNumber, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // names and values are parallel lists: the name at each index labels the value at the
            // same index, and both go to uploadFiles with the formatted parameter string.
            ArrayList<String> names = new ArrayList<>();
            ArrayList<String> values = new ArrayList<>();

            names.add("BoardId");
            values.add(preferenceUtility.getBoardId());
            names.add("ParentId");
            values.add(preferenceUtility.getParentId());
            names.add("StudentId");
            values.add(preferenceUtility.getStudentId());
            names.add("VehicleTypeId");
            values.add(vehicleTypeId);
            names.add("VehicleNumber");
            values.add(vehicleNumber);

            names.add("DriverName");
            values.add(driverName);
            names.add("DriverContactNumber");
            values.add(driverContactNumber);
            names.add("DrivingLicenceNumber");
            values.add(drivingLicenceNumber);

            names.add("GUId");
            values.add(apiUtility.md5(preferenceUtility.getGuid()));
            names.add("YearId");
            values.add(preferenceUtility.getYearId());

            Bundle params1 = new Bundle();
            params1.putString("screenId", EditSelfTransportFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.selfTransportPageUrl);
            analytics.logEvent("Edit_Self_Transport", params1);

            AppLogger.logDebug("yearId", "" + preferenceUtility.getYearId());

            // An empty imagePath sends an empty file array; otherwise the single file at imagePath
            // is attached.
            if(imagePath.equals("")) {

                return apiUtility.uploadFiles(ServiceConfig.selfTransportPageUrl,
                        String.format(ServiceConfig.selfTransportUpdateParams, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(), preferenceUtility.getStudentId(), vehicleTypeId, vehicleNumber,
                                driverName, driverContactNumber, drivingLicenceNumber,
                                apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()),
                        new String[] {}, names, values);

            } else {

                return apiUtility.uploadFiles(ServiceConfig.selfTransportPageUrl,
                        String.format(ServiceConfig.selfTransportUpdateParams, preferenceUtility.getBoardId(),
                                preferenceUtility.getParentId(), preferenceUtility.getStudentId(), vehicleTypeId, vehicleNumber,
                                driverName, driverContactNumber, drivingLicenceNumber,
                                apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()),
                        new String[] {imagePath}, names, values);
            }
        }

        @Override
        protected void onPreExecute() {
            if(isResumed)
                loadingIndicator.setVisibility(View.VISIBLE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            loadingIndicator.setVisibility(View.GONE);
            // With no result, or after onStop, nothing beyond hiding the loader happens.
            if(isResumed) {
                if (result != null) {
                    try {

                        JSONObject jsonObject = new JSONObject(result);

                        // The server's Message is shown for success and failure alike. On success
                        // ShowDoneIconRunnable and ReturnToMainRunnable are both posted with a
                        // one-second delay; on failure the button's animation is reverted.
                        dialogUtility.showMessage("" + jsonObject.getString("Message"));

                        if (jsonObject.getBoolean("Success")) {

                            try {

                                new Handler().postDelayed(
                                        new ShowDoneIconRunnable(this), 1000);

                            } catch (Exception ex) {

                                ex.printStackTrace();
                            }

                            new Handler().postDelayed(
                                    new ReturnToMainRunnable(this), 1000);

                        } else {

                            submitButton.revertAnimation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submitButton.revertAnimation();
                    }
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        // runOnUiThread makes ToastRunnable run on the main thread whichever thread reports the
        // error.
        getActivity().runOnUiThread(new ToastRunnable(this, error));
    }

    /**
     * The picked file's path becomes imagePath at once. The crop screen then opens with this
     * fragment as result target, so its result returns to onActivityResult's crop branch, and
     * ClearListRunnable runs on the main thread with the chosen image.
     */
    @Override
    public void onImageChosen(final ChosenImage image) {

        Log.d(getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());

        imagePath = image.getFilePathOriginal();

        CropImage.activity(Uri.fromFile(new File(imagePath)))
                .start(getContext(), this);

        getActivity().runOnUiThread(new ClearListRunnable(this, image));
    }

    @Override
    public void onImagesChosen(ChosenImages images) { }
}
