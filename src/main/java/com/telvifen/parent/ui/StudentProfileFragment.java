/*
 * Shows a student's profile and transport details from the local database, refreshes them from the
 * server, and lets the user replace the profile photo. refreshProfile starts ProfileFetchTask only
 * when online, idle and resumed; that task saves the server reply through databaseHelper, refills
 * the screen with populateProfile and then chains TransportFetchTask, whose reply
 * populateTransport shows. The flags canFetch and isResumed are shared by the fragment and its
 * tasks: the first stops overlapping profile fetches, and the second gates view work and follow-up
 * tasks once the fragment has stopped. For a photo, a picker method starts ImageChooserManager,
 * onActivityResult hands its result back, onImageChosen starts a crop, and the cropped file is
 * shown and sent by ImageUploadTask, which then calls refreshProfile.
 */
package com.telvifen.parent.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.telvifen.parent.LoginActivity_;
import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.model.SelfTransport;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the image chooser's callbacks through onImageChosen, onError and onImagesChosen;
 * onActivityResult feeds picker results back to the chooser, which then calls these methods.
 */
public class StudentProfileFragment extends BaseFragment2 implements com.kbeanie.imagechooser.api.ImageChooserListener {

    String packageName = "com.vue.telvifen";

    View rootView;

    /**
     * True while toggleFabMenu has the menu open; each navigate method sets it back to false, so
     * the next toggleFabMenu call takes its opening branch.
     */
    Boolean isFabMenuOpen = false;
    /**
     * Blocks a second ProfileFetchTask while one runs: refreshProfile clears it before starting
     * the task, and the onPostExecute of both fetch tasks sets it back to true.
     */
    Boolean canFetch = true;

    TextView pageTitleView;

    /**
     * Hold the rows last read from databaseHelper; populateTransport compares the vehicle sync
     * times of both, so studentProfile must be loaded first, which populateProfile does before
     * calling it.
     */
    StudentProfile studentProfile = new StudentProfile();
    SelfTransport selfTransport = new SelfTransport();

    ImageView profileImageView;

    TextView studentProfileLabel;

    TextView changePasswordLabel;

    TextView editChildProfileLabel;

    TextView editParentProfileLabel;

    TextView editSelfTransportLabel;

    TextView nameView;

    TextView classView;

    TextView grNoLabel;

    TextView rollNoLabel;

    TextView bloodGroupLabel;

    TextView grNoView;

    TextView rollNoView;

    TextView bloodGroupView;

    TextView addressView;

    TextView contactNumberView;

    TextView classTeacherLabel;

    TextView teacherView;

    TextView transportLabel;

    TextView transportNotesLabel;

    TextView pickupLabel;

    TextView dropLabel;

    TextView typeLabel;

    TextView typeSeparatorLabel;

    TextView vehicleTypeView;

    TextView goingVehicleTypeView;

    TextView numberLabel;

    TextView numberSeparatorLabel;

    TextView comingVehicleNumberView;

    TextView goingVehicleNumberView;

    TextView comingTimeLabel;

    TextView goingTimeLabel;

    TextView comingPickTimeView;

    TextView goingDropTimeView;

    TextView comingPointLabel;

    TextView goingPointLabel;

    TextView comingPickupPointView;

    TextView goingDropPointView;

    TextView vehicleLabel;

    TextView vehicleSeparatorLabel;

    TextView transportVehicleTypeView;

    TextView transportVehicleLabel;

    TextView transportVehicleNumberLabel;

    TextView transportVehicleNumberView;

    TextView transportDriverLabel;

    TextView driverNameSeparatorLabel;

    TextView transportDriverView;

    TextView contactNumberLabel;

    TextView transportDriverContactLabel;

    TextView transportContactView;

    TextView licenceNumberLabel;

    TextView licenceNumberSeparatorLabel;

    TextView transportLicenceView;

    TextView hostelLabel;

    TextView hostelSeparatorLabel;

    TextView hostelValueView;

    LinearLayout hostelLayout;

    LinearLayout schoolTransportLayout;

    LinearLayout selfTransportLayout;

    /**
     * Loader found on the activity rather than in rootView; each task's onPreExecute shows it
     * while resumed, and each onPostExecute hides it.
     */
    SpinKitView loader;

    /**
     * The menu button and the overlay layouts that toggleFabMenu shows and hides together.
     */
    FloatingActionButton menuFab;
    LinearLayout backgroundLayout;
    LinearLayout studentProfileLayout;
    LinearLayout changePasswordLayout;
    LinearLayout editChildProfileLayout;
    LinearLayout editParentProfileLayout;
    LinearLayout editSelfTransportLayout;
    /**
     * True from onResume until onStop; background task callbacks check it before touching views,
     * starting further tasks or reading the profile again.
     */
    private boolean isResumed = true;
    /**
     * Current picker; onActivityResult rebuilds it when it is null at result time, using
     * cameraImagePath so the chooser can pick up where choose() left off.
     */
    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;
    private int pickerRequestCode;
    /**
     * Holds the value returned by choose() in both picker methods, kept for reinitialize in
     * onActivityResult.
     */
    private String cameraImagePath;
    /**
     * Set by onImageChosen to the picked file and then replaced by the cropped file's path;
     * ImageUploadTask uploads the file at this path.
     */
    String imagePath;
    private FirebaseAnalytics analytics;

    /**
     * Starts the camera through ImageChooserManager with request code 294, registers this fragment
     * as listener, and stores the chooser's return value for a later reinitialize. Any exception,
     * including IllegalArgumentException, is printed and shown as a message, leaving no picker
     * result to wait for.
     */
    final void pickImageFromCamera() {
        pickerRequestCode = 294;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, pickerRequestCode, true);
        imagePicker.setImageChooserListener(this);
        try {
            cameraImagePath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        }
    }

    /**
     * Same steps as pickImageFromCamera but with request code 291 and a different failure message;
     * the return of choose() also goes into cameraImagePath.
     */
    final void pickImageFromGallery() {
        pickerRequestCode = 291;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, pickerRequestCode, true);
        imagePicker.setImageChooserListener(this);
        try {
            cameraImagePath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        }
    }

    /**
     * Three outcomes: offline, it only redraws from the database; online while a fetch is running
     * (canFetch false) or after onStop, it also only redraws; online, idle and resumed, it clears
     * canFetch and starts ProfileFetchTask, whose callback redraws once fresh data is saved.
     */
    final void refreshProfile() {
        if (networkStatus.isConnected()) {
            if (canFetch && isResumed) {
                canFetch = false;
                new ProfileFetchTask().execute();
            } else {
                populateProfile();
            }
        } else {
            populateProfile();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_student_profile, container, false);

        // The analytics instance each background task uses to log a "Student_Profile" event before
        // its request.
        analytics = FirebaseAnalytics.getInstance(getContext());

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables view updates and follow-up tasks from callbacks that finish after the
        // fragment comes back.
        isResumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // From here on, task callbacks skip view updates and do not chain TransportFetchTask.
        isResumed = false;
    }

    /**
     * Sets up the screen in a fixed order: looks up title and loader on the activity, hides the
     * loader, applies fonts and colours, sets the title, fills the screen from the database, and
     * one second later runs MemberRunnable. getActivity() must be non-null, and every view field
     * used by the helpers must already be set, or a NullPointerException leaves initViews
     * part-way.
     */
    void initViews() {
        pageTitleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);

        loader.setVisibility(View.GONE);

        // Font
        applyTypefaces();

        applyTextColors();

        setPageTitle();

        populateProfile();

        // The Handler is bound to the looper of the calling thread, so initViews must run on a
        // thread with a looper, normally the main thread; the runnable is posted with a 1000 ms
        // delay.
        Handler alertPopupHandler = new Handler();
        alertPopupHandler.postDelayed(new MemberRunnable(this), 1000);
    }

    /**
     * Only the three value views of the GR number, roll number and blood group take the primary
     * colour; labels keep their layout colour.
     */
    private void applyTextColors() {
        grNoView.setTextColor(primaryColor);
        rollNoView.setTextColor(primaryColor);
        bloodGroupView.setTextColor(primaryColor);
    }

    /**
     * Reads the profile from databaseHelper and copies each non-empty field into its view. An
     * empty value leaves that view's earlier text in place rather than clearing it. When the
     * student name is empty every profile view is skipped, yet populateTransport still runs if
     * resumed. Any exception, such as a getter returning null, is printed and ends the method with
     * views filled only up to that point.
     */
    private void populateProfile() {
        try {
            studentProfile = databaseHelper.getStudentProfile();

            if (!(studentProfile.getStudentName().equals(""))) {
                // A photo counts as present only when non-empty and not ending in "/", since a
                // value ending in a slash has no file name after its last slash. With a photo the
                // image is not clickable; without one the default icon is shown and the image
                // becomes clickable.
                if (!(studentProfile.getStudentPhoto().equals("")) && !(studentProfile.getStudentPhoto().endsWith("/"))) {
                    profileImageView.setClickable(false);

                    try {
                        String foldername = Environment.getExternalStorageDirectory().toString();
                        File profileDirectory = new File(foldername + "/Parent/Profile");

                        // The name keeps its leading slash, e.g. "img/a.jpg" gives "/a.jpg", and
                        // File(dir, "/a.jpg") resolves to a.jpg inside Parent/Profile, the same
                        // directory saveBitmapToFile writes to. A value with no slash makes
                        // substring(-1) throw, which the catch below prints, leaving the image
                        // unchanged.
                        File imageFile = new File(profileDirectory, studentProfile.getStudentPhoto().substring(studentProfile.getStudentPhoto().lastIndexOf("/")));
                        // A stored copy is decoded and shown at once; otherwise the default icon
                        // is shown, Glide loads the remote photo into the view with a 10%
                        // thumbnail and full disk caching, and loadProfileImage separately
                        // requests the same photo as a bitmap.
                        if (imageFile.exists()) {
                            Bitmap b = BitmapFactory.decodeFile(imageFile.getAbsoluteFile().toString());
                            profileImageView.setImageBitmap(b);
                        } else {
                            profileImageView.setImageResource(R.drawable.ic_user);

                            Glide.with(context).load(studentProfile.getStudentPhoto())
                                    .error(R.drawable.ic_user)
                                    .placeholder(R.drawable.ic_user)
                                    .thumbnail(0.10f)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(profileImageView);

                            loadProfileImage(profileImageView);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    profileImageView.setImageResource(R.drawable.ic_user);
                    profileImageView.setClickable(true);
                }
                nameView.setText(studentProfile.getStudentName());

                // Class and section are joined with a dash, e.g. class "5" and section "B" show
                // "5-B"; when the class is empty the section is ignored and classView keeps its
                // previous text.
                if (!(studentProfile.getClassName().equals(""))) {
                    classView.setText(studentProfile.getClassName());

                    if (!(studentProfile.getSectionName().equals(""))) {
                        classView.append("-" + studentProfile.getSectionName());
                    }
                }

                if (!(studentProfile.getStudentGrNo().equals(""))) {
                    grNoView.setText(studentProfile.getStudentGrNo());
                }

                if (!(studentProfile.getStudentRollNumber().equals(""))) {
                    rollNoView.setText(studentProfile.getStudentRollNumber());
                }

                if (!(studentProfile.getStudentBloodGroup().equals(""))) {
                    bloodGroupView.setText(studentProfile.getStudentBloodGroup());
                }

                // Builds one address line. Address1 or "-" always starts it, so the string is
                // never empty after that step and every later non-empty part is preceded by a
                // separator. Parts use ", " and the pincode uses " - ", e.g. Address1 "12 Park
                // St", City "Surat", Pincode "395001", others empty give "12 Park St, Surat -
                // 395001".
                String address = "";

                if (!(studentProfile.getAddress1().equals(""))) {
                    address = studentProfile.getAddress1();
                } else {
                    address = "-";
                }
                if (!(studentProfile.getAddress2().equals(""))) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }

                    address = address + studentProfile.getAddress2();
                }

                if (!(studentProfile.getLandmark().equals(""))) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }

                    address = address + studentProfile.getLandmark();
                }

                if (!(studentProfile.getCityName().equals(""))) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }

                    address = address + studentProfile.getCityName();
                }

                if (!(studentProfile.getStateName().equals(""))) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }

                    address = address + studentProfile.getStateName();
                }

                if (!(studentProfile.getCountryName().equals(""))) {
                    if (!address.equals("")) {
                        address = address + ", ";
                    }

                    address = address + studentProfile.getCountryName();
                }


                if (!(studentProfile.getPincode().equals(""))) {
                    if (!address.equals("")) {
                        address = address + " - ";
                    }

                    address = address + studentProfile.getPincode();
                }

                addressView.setText(address);

                if (!(studentProfile.getStudentContactNumber().equals(""))) {
                    contactNumberView.setText(studentProfile.getStudentContactNumber());
                }

                if (!(studentProfile.getClassTeacherName().equals(""))) {
                    teacherView.setText(studentProfile.getClassTeacherName());
                }

                if (!(studentProfile.getVehicleType().equals(""))) {
                    vehicleTypeView.setText(studentProfile.getVehicleType());
                }

                if (!(studentProfile.getGoingVehicleType().equals(""))) {
                    goingVehicleTypeView.setText(studentProfile.getGoingVehicleType());
                }

                if (!(studentProfile.getComingVehicleNumber().equals(""))) {
                    comingVehicleNumberView.setText(studentProfile.getComingVehicleNumber());
                }

                if (!(studentProfile.getGoingVehicleNumber().equals(""))) {
                    goingVehicleNumberView.setText(studentProfile.getGoingVehicleNumber());
                }

                SimpleDateFormat actualFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm a", Locale.US);
                SimpleDateFormat requiredFormat = new SimpleDateFormat("hh:mm a", Locale.US);

                // A time is shown only when it is not blank after trimming and is not the
                // placeholder "-"; the stored text is shown as it is, without reformatting.
                if (!(studentProfile.getComingPickTime().trim().equals("")) && !(studentProfile.getComingPickTime().equals("-"))) {
                    comingPickTimeView.setText(studentProfile.getComingPickTime());
                }

                if (!(studentProfile.getGoingDropTime().trim().equals("")) && !(studentProfile.getGoingDropTime().equals("-"))) {
                    goingDropTimeView.setText(studentProfile.getGoingDropTime());
                }

                if (!(studentProfile.getComingPickupPoint().equals(""))) {
                    comingPickupPointView.setText(studentProfile.getComingPickupPoint());
                }

                if (!(studentProfile.getGoingDropPoint().equals(""))) {
                    goingDropPointView.setText(studentProfile.getGoingDropPoint());
                }

                // The hostel row appears only when a hostel value exists and is hidden again when
                // a later read finds none.
                if (!(studentProfile.getHostel().equals(""))) {
                    hostelValueView.setText(studentProfile.getHostel());
                    hostelLayout.setVisibility(View.VISIBLE);
                } else {
                    hostelLayout.setVisibility(View.GONE);
                }
            }

            // Runs even when the student name was empty, but only while resumed.
            if (isResumed) {
                populateTransport();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the self transport row and copies each non-empty field into the self transport views,
     * then picks which transport layout to show from the two sync times. It relies on
     * studentProfile already holding the row populateProfile just read, so it must run after that
     * read.
     */
    private void populateTransport() {
        selfTransport = databaseHelper.getSelfTransport();

        if (!(selfTransport.getVehicleType().equals(""))) {
            transportVehicleTypeView.setText("" + selfTransport.getVehicleType());
        }

        if (!(selfTransport.getVehicleNumber().equals(""))) {
            transportVehicleNumberView.setText(selfTransport.getVehicleNumber());
        }

        if (!(selfTransport.getDriverName().equals(""))) {
            transportDriverView.setText(selfTransport.getDriverName());
        }

        if (!(selfTransport.getDriverContactNumber().equals(""))) {
            transportContactView.setText(selfTransport.getDriverContactNumber());
        }

        if (!(selfTransport.getDrivingLicenceNumber().equals(""))) {
            transportLicenceView.setText(selfTransport.getDrivingLicenceNumber());
        }

        // The later of the two vehicle sync times decides which layout is shown. The profile's
        // time gives schoolTransportLayout and the self transport's time gives selfTransportLayout.
        // When only one side is set, that side wins; when neither is set, schoolTransportLayout is
        // shown.
        if (studentProfile.getStudentVehicleSyncDateTime().equalsIgnoreCase("") && selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
            schoolTransportLayout.setVisibility(View.VISIBLE);
            selfTransportLayout.setVisibility(View.GONE);
        } else if (!studentProfile.getStudentVehicleSyncDateTime().equalsIgnoreCase("") && !selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
            try {
                // Both sync times must match this US-locale pattern with a month abbreviation; a
                // string that does not parse throws ParseException, which is caught below, leaving
                // both layouts as they were.
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MMM-dd HH:mm:ss", Locale.US);
                Date d1 = f.parse(studentProfile.getStudentVehicleSyncDateTime());
                Date d2 = f.parse(selfTransport.getStudentVehicleSyncDateTime());

                // Only a strictly newer transport sync switches to selfTransportLayout; equal times
                // keep schoolTransportLayout.
                if (d1.getTime() < d2.getTime()) {
                    // Transport
                    schoolTransportLayout.setVisibility(View.GONE);
                    selfTransportLayout.setVisibility(View.VISIBLE);
                } else {
                    schoolTransportLayout.setVisibility(View.VISIBLE);
                    selfTransportLayout.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (!studentProfile.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
            schoolTransportLayout.setVisibility(View.VISIBLE);
            selfTransportLayout.setVisibility(View.GONE);
        } else if (!selfTransport.getStudentVehicleSyncDateTime().equalsIgnoreCase("")) {
            // Transport
            schoolTransportLayout.setVisibility(View.GONE);
            selfTransportLayout.setVisibility(View.VISIBLE);
        } else {
            schoolTransportLayout.setVisibility(View.VISIBLE);
            selfTransportLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bold goes to the title, the student's name and class, section headings, transport values and
     * menu labels; the default font goes to labels, separators and the profile values such as GR
     * number, address and teacher. Every view field used must be non-null or this throws a
     * NullPointerException.
     */
    private void applyTypefaces() {
        pageTitleView.setTypeface(fontUtility.getBoldFont());

        nameView.setTypeface(fontUtility.getBoldFont());
        classView.setTypeface(fontUtility.getBoldFont());

        grNoLabel.setTypeface(fontUtility.getDefaultFont());
        rollNoLabel.setTypeface(fontUtility.getDefaultFont());
        bloodGroupLabel.setTypeface(fontUtility.getDefaultFont());
        grNoView.setTypeface(fontUtility.getDefaultFont());
        rollNoView.setTypeface(fontUtility.getDefaultFont());
        bloodGroupView.setTypeface(fontUtility.getDefaultFont());
        addressView.setTypeface(fontUtility.getDefaultFont());
        contactNumberView.setTypeface(fontUtility.getDefaultFont());
        classTeacherLabel.setTypeface(fontUtility.getBoldFont());
        teacherView.setTypeface(fontUtility.getDefaultFont());
        transportLabel.setTypeface(fontUtility.getBoldFont());
        transportNotesLabel.setTypeface(fontUtility.getDefaultFont());
        pickupLabel.setTypeface(fontUtility.getBoldFont());
        dropLabel.setTypeface(fontUtility.getBoldFont());
        typeLabel.setTypeface(fontUtility.getDefaultFont());
        typeSeparatorLabel.setTypeface(fontUtility.getDefaultFont());
        vehicleTypeView.setTypeface(fontUtility.getBoldFont());
        goingVehicleTypeView.setTypeface(fontUtility.getBoldFont());
        numberLabel.setTypeface(fontUtility.getDefaultFont());
        numberSeparatorLabel.setTypeface(fontUtility.getDefaultFont());
        comingVehicleNumberView.setTypeface(fontUtility.getBoldFont());
        goingVehicleNumberView.setTypeface(fontUtility.getBoldFont());
        comingTimeLabel.setTypeface(fontUtility.getDefaultFont());
        goingTimeLabel.setTypeface(fontUtility.getDefaultFont());
        comingPickTimeView.setTypeface(fontUtility.getBoldFont());
        goingDropTimeView.setTypeface(fontUtility.getBoldFont());
        comingPointLabel.setTypeface(fontUtility.getDefaultFont());
        goingPointLabel.setTypeface(fontUtility.getDefaultFont());
        comingPickupPointView.setTypeface(fontUtility.getBoldFont());
        goingDropPointView.setTypeface(fontUtility.getBoldFont());
        vehicleLabel.setTypeface(fontUtility.getDefaultFont());
        vehicleSeparatorLabel.setTypeface(fontUtility.getDefaultFont());

        transportVehicleTypeView.setTypeface(fontUtility.getBoldFont());
        transportVehicleLabel.setTypeface(fontUtility.getDefaultFont());
        transportVehicleNumberLabel.setTypeface(fontUtility.getDefaultFont());
        transportVehicleNumberView.setTypeface(fontUtility.getBoldFont());
        transportDriverLabel.setTypeface(fontUtility.getDefaultFont());
        driverNameSeparatorLabel.setTypeface(fontUtility.getDefaultFont());
        transportDriverView.setTypeface(fontUtility.getBoldFont());
        contactNumberLabel.setTypeface(fontUtility.getDefaultFont());
        transportDriverContactLabel.setTypeface(fontUtility.getDefaultFont());
        transportContactView.setTypeface(fontUtility.getBoldFont());

        licenceNumberLabel.setTypeface(fontUtility.getDefaultFont());
        licenceNumberSeparatorLabel.setTypeface(fontUtility.getDefaultFont());
        transportLicenceView.setTypeface(fontUtility.getBoldFont());
        hostelLabel.setTypeface(fontUtility.getDefaultFont());
        hostelSeparatorLabel.setTypeface(fontUtility.getDefaultFont());
        hostelValueView.setTypeface(fontUtility.getBoldFont());

        editParentProfileLabel.setTypeface(fontUtility.getBoldFont());
        editChildProfileLabel.setTypeface(fontUtility.getBoldFont());
        changePasswordLabel.setTypeface(fontUtility.getBoldFont());
        studentProfileLabel.setTypeface(fontUtility.getBoldFont());
        editSelfTransportLabel.setTypeface(fontUtility.getBoldFont());
    }

    private void setPageTitle() {
        // The title view belongs to the activity, so this overwrites whatever title the previous
        // screen set.
        pageTitleView.setText(getString(R.string.studentProfile));
    }

    /**
     * Builds a dialog titled with the upper-cased attachment string, with Gallery as positive,
     * Camera as negative and Cancel as neutral button, each handled by its own listener class
     * given this fragment.
     */
    void showPhotoChooser() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);

        builder1.setTitle(getString(R.string.attachment).toString().toUpperCase());
        builder1.setMessage(getString(R.string.photoSelectionMessgae));

        builder1.setPositiveButton("Gallery", new ConfirmClickListener4(this));

        builder1.setNegativeButton("Camera", new DeleteClickListener(this));

        builder1.setNeutralButton("Cancel", new NoOpClickListener(this));

        builder1.show();
    }

    /**
     * Each of the five navigate methods takes the same steps: it clears isFabMenuOpen, replaces
     * the fragment in R.id.container with a new screen using slide animations, tags it
     * "MainActivity" and adds the transaction to the back stack so Back returns here. This one
     * opens TeacherSigninFragment.
     */
    void navigateToTeacherSigninFragment() {
        isFabMenuOpen = false;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment reasonFragment = new TeacherSigninFragment();

        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, reasonFragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * Opens ChangePasswordFragment with the same transaction steps as
     * navigateToTeacherSigninFragment.
     */
    void navigateToChangePasswordFragment() {
        isFabMenuOpen = false;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment reasonFragment = new ChangePasswordFragment();

        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, reasonFragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * Opens DetailOwner with the same transaction steps.
     */
    void navigateToProfileFragment() {
        isFabMenuOpen = false;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment reasonFragment = new DetailOwner();

        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, reasonFragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * Opens ProfileEditFragment with the same transaction steps.
     */
    void navigateToProfileEditFragment() {
        isFabMenuOpen = false;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment profileEditFragment = new ProfileEditFragment();
        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, profileEditFragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * Opens ProfileFragment2 with the same transaction steps.
     */
    void navigateToPoliciesFragment() {
        isFabMenuOpen = false;

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment reasonFragment = new ProfileFragment2();

        transaction.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        transaction.replace(R.id.container, reasonFragment, "MainActivity");
        transaction.addToBackStack("MainActivity");
        transaction.commit();
    }

    /**
     * Opening shows the background and the three edit layouts (child profile, parent profile, self
     * transport) while the student profile and change password layouts stay hidden, and swaps in
     * the close icon; closing hides all six layouts and restores the options icon.
     */
    void toggleFabMenu() {
        if (isFabMenuOpen) {
            isFabMenuOpen = false;
            backgroundLayout.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.GONE);
            editParentProfileLayout.setVisibility(View.GONE);
            editSelfTransportLayout.setVisibility(View.GONE);
            menuFab.setImageResource(R.drawable.ic_fab_option);
        } else {
            isFabMenuOpen = true;
            backgroundLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.VISIBLE);
            editParentProfileLayout.setVisibility(View.VISIBLE);
            editSelfTransportLayout.setVisibility(View.VISIBLE);
            menuFab.setImageResource(R.drawable.ic_fab_close);
        }
    }

    /**
     * Only RESULT_OK results are handled. A crop result is shown at once with setImageURI and,
     * while resumed, uploaded by ImageUploadTask. Any other request code goes to the image
     * chooser, rebuilt from cameraImagePath if imagePicker is null, and submit passes the data to
     * it, which answers through onImageChosen or onError.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(getClass().getName(), "" + requestCode);
        ServiceConfig.debugEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK) {
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                isResumed = true;
                // Reads the crop library's result from the returned intent; its Uri holds the
                // cropped file, whose path replaces imagePath before the upload.
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (resultCode == android.app.Activity.RESULT_OK) {
                    try {
                        if (isResumed) {
                            Uri resultUri = result.getUri();
                            if (resultUri != null) {
                                imagePath = resultUri.getPath();
                                AppLogger.logDebug("selectedImagePath", "" + imagePath);
                                profileImageView.setImageURI(resultUri);
                                if (isResumed) {
                                    new ImageUploadTask().execute();
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } else {
                if (imagePicker == null) {
                    imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imagePicker.setImageChooserListener(this);
                    imagePicker.reinitialize(cameraImagePath);
                }
                imagePicker.submit(requestCode, data);
            }
        }
    }

    /**
     * Sends the picked file to the crop screen started with this fragment as target, so the
     * cropped result comes back to this fragment's onActivityResult under
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage chosenImage) {
        Log.d(getClass().getName(), "onImageChosen: " + chosenImage.getFilePathOriginal());
        imagePath = chosenImage.getFilePathOriginal();
        CropImage.activity(Uri.fromFile(new File(imagePath))).start(getContext(), this);
    }

    /**
     * Hands the error text to ToastRunnable3 through runOnUiThread so its work runs on the main
     * thread.
     */
    @Override
    public void onError(String error) {
        getActivity().runOnUiThread(new ToastRunnable3(this, error));
    }

    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages error) {
    }

    /**
     * Uploads the cropped photo. doInBackground builds five name/value pairs (board, parent,
     * student, MD5 hash of the stored GUID, year), logs an analytics event and sends the file at
     * imagePath together with the same five values formatted into studentProfilePhotoParams in
     * that order. onPostExecute acts only while resumed: it hides the loader and, for a non-null
     * reply, shows the server's Message and calls refreshProfile.
     */
    private class ImageUploadTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList<String> nameValuePairKeys = new ArrayList<String>();
            ArrayList<String> nameValuePairValues = new ArrayList<String>();

            nameValuePairKeys.add("BoardId");
            nameValuePairValues.add(preferenceUtility.getBoardId());

            nameValuePairKeys.add("ParentId");
            nameValuePairValues.add(preferenceUtility.getParentId());

            nameValuePairKeys.add("StudentId");
            nameValuePairValues.add(preferenceUtility.getStudentId());

            nameValuePairKeys.add("GUId");
            nameValuePairValues.add(apiUtility.md5(preferenceUtility.getGuid()));

            nameValuePairKeys.add("YearId");
            nameValuePairValues.add(preferenceUtility.getYearId());

            Bundle params = new Bundle();
            params.putString("screenId", StudentProfileFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.studentProfilePhotoUrl);
            analytics.logEvent("Student_Profile", params);

            // The format string must take its five values in the order board, parent, student,
            // hashed GUID, year, the same order as the pairs above.
            String responseData = apiUtility.uploadFiles(ServiceConfig.studentProfilePhotoUrl, String.format(ServiceConfig.studentProfilePhotoParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()), new String[]{imagePath}, nameValuePairKeys, nameValuePairValues);

            return responseData;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (isResumed) {
                loader.setVisibility(View.GONE);
                if (result != null) {
                    try {
                        // A reply that is not valid JSON or has no "Message" key throws, and the
                        // catch skips both the message and the refresh.
                        JSONObject responseObject = new JSONObject(result);
                        if (isResumed) {
                            dialogUtility.showMessage("" + responseObject.getString("Message"));
                            refreshProfile();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Asks Glide for the student's photo as a bitmap at original size (Integer.MIN_VALUE for width
     * and height) and hands it to ImageTarget2 along with the image view.
     */
    public void loadProfileImage(ImageView imageView) {
        Glide.with(context).load(studentProfile.getStudentPhoto()).asBitmap().into(new ImageTarget2(this, Integer.MIN_VALUE, Integer.MIN_VALUE, imageView));
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to photoPath inside the Parent/Profile directory
     * on external storage, creating the directory if needed and deleting any old file first.
     * photoPath may start with a slash, as in populateProfile's lookup, and still lands in that
     * directory. Write failures are printed, and the stream is closed in finally whether or not
     * writing succeeded.
     */
    final void saveBitmapToFile(Bitmap bitmap, String photoPath) {
        String foldername = Environment.getExternalStorageDirectory().toString();
        File profileDirectory = new File(foldername + "/Parent/Profile");
        profileDirectory.mkdirs();
        File imageFile = new File(profileDirectory, photoPath);

        if (imageFile.exists()) {
            imageFile.delete();
        }

        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(imageFile);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the student profile. doInBackground logs an analytics event and posts board, parent,
     * student, the stored "StudentProfile" sync time, hashed GUID and year, in that order;
     * onPostExecute saves the reply, refreshes the screen and chains TransportFetchTask.
     */
    class ProfileFetchTask extends AsyncTask<String, String, String> {
        final StudentProfileFragment fragment = StudentProfileFragment.this;

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... unused) {
            Bundle params = new Bundle();
            params.putString("screenId", StudentProfileFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.studentProfileUrl);
            analytics.logEvent("Student_Profile", params);

            String responseData = apiUtility.postData(ServiceConfig.studentProfileUrl, String.format(ServiceConfig.studentProfileParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("StudentProfile"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

            return responseData;
        }

        /**
         * The loader is hidden even when not resumed. With Success true the "Result" object is
         * parsed by Gson and saved; with Success false only the top-level vehicle fields are saved
         * through saveStudentVehicle, so vehicle data still updates. A missing key throws
         * JSONException, which skips the rest, including TransportFetchTask, but canFetch is still
         * reset.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                loader.setVisibility(View.GONE);

                JSONObject responseObject = new JSONObject(result);

                if (responseObject.getBoolean("Success")) {
                    com.google.gson.Gson converter = new com.google.gson.Gson();
                    StudentProfile resultProfile = converter.fromJson(responseObject.getString("Result"), StudentProfile.class);

                    // The profile is saved with both server sync times. populateProfile then reads
                    // it back through databaseHelper rather than using resultProfile directly.
                    databaseHelper.saveStudentProfile(resultProfile, responseObject.getString("StudentVehicleSyncDateTime"), responseObject.getString("SyncDateTime"));

                    if (isResumed) {
                        // The local "refreshProfiles" broadcast is sent before the screen is
                        // refilled, and both happen only while resumed.
                        Intent intent = new Intent("refreshProfiles");
                        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        populateProfile();
                    }
                } else {
                    // Only the vehicle sync time and the eight coming and going vehicle fields are
                    // filled; every other profile field is left as a new StudentProfile sets it.
                    StudentProfile tempProfile = new StudentProfile();
                    tempProfile.setStudentVehicleSyncDateTime(responseObject.getString("StudentVehicleSyncDateTime"));
                    tempProfile.setVehicleType(responseObject.getString("VehicleType"));
                    tempProfile.setComingVehicleNumber(responseObject.getString("ComingVehicleNumber"));
                    tempProfile.setComingPickTime(responseObject.getString("ComingPickTime"));
                    tempProfile.setComingPickupPoint(responseObject.getString("ComingPickupPoint"));
                    tempProfile.setGoingVehicleType(responseObject.getString("GoingVehicleType"));
                    tempProfile.setGoingVehicleNumber(responseObject.getString("GoingVehicleNumber"));
                    tempProfile.setGoingDropTime(responseObject.getString("GoingDropTime"));
                    tempProfile.setGoingDropPoint(responseObject.getString("GoingDropPoint"));
                    databaseHelper.saveStudentVehicle(tempProfile);

                    if (isResumed) {
                        Intent intent = new Intent("refreshProfiles");
                        android.support.v4.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                        populateProfile();
                    }

                    // On "Logout", NotificationLogoutRunnable3 is posted with no delay, so it runs
                    // after this callback returns; on "Access Denied" a message is shown. Other
                    // messages are ignored.
                    if (responseObject.getString("Message").equals("Logout")) {
                        Handler alertPopupHandler = new Handler();
                        alertPopupHandler.postDelayed(new NotificationLogoutRunnable3(this), 0);
                    } else if (responseObject.getString("Message").equals("Access Denied")) {
                        dialogUtility.showMessage(getString(R.string.accessDenied));
                    }
                }

                // The transport fetch follows whether or not the profile fetch succeeded, but only
                // while resumed.
                if (isResumed) {
                    TransportFetchTask transportFetchTask = new TransportFetchTask();
                    transportFetchTask.execute();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset here rather than after the transport fetch, so a new ProfileFetchTask may
            // start while TransportFetchTask is still running.
            canFetch = true;
        }

    }

    /**
     * Fetches the self transport record with the same parameter order as ProfileFetchTask but the
     * "SelfTransport" sync time. On Success it saves the parsed "Result" with both sync times and
     * redraws the transport views while resumed; otherwise it handles "Logout" and "Access
     * Denied".
     */
    private class TransportFetchTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            if (isResumed) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... unused) {
            Bundle params = new Bundle();
            params.putString("screenId", StudentProfileFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.selfTransportsUrl);
            analytics.logEvent("Student_Profile", params);

            String responseData = apiUtility.postData(ServiceConfig.selfTransportsUrl, String.format(ServiceConfig.selfTransportsParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), databaseHelper.getSyncDateTime("SelfTransport"), apiUtility.md5(preferenceUtility.getGuid()), preferenceUtility.getYearId()));

            return responseData;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                loader.setVisibility(View.GONE);

                JSONObject responseObject = new JSONObject(result);

                if (responseObject.getBoolean("Success")) {
                    com.google.gson.Gson converter = new com.google.gson.Gson();
                    SelfTransport resultTransport = converter.fromJson(responseObject.getString("Result"), SelfTransport.class);
                    databaseHelper.saveSelfTransport(resultTransport, responseObject.getString("StudentVehicleSyncDateTime"), responseObject.getString("SyncDateTime"));

                    if (isResumed) {
                        populateTransport();
                    }
                } else {
                    try {
                        if (responseObject.getString("Message").equals("Logout")) {
                            // Logout here clears the stored session, opens LoginActivity_ and
                            // finishes the host activity directly, without checking isResumed; any
                            // exception in this branch is silently dropped.
                            preferenceUtility.logout();
                            Intent loginIntent = new Intent(context, LoginActivity_.class);
                            startActivity(loginIntent);
                            getActivity().finish();
                        } else if (responseObject.getString("Message").equals("Access Denied")) {
                            dialogUtility.showMessage(getString(R.string.accessDenied));
                        }
                    } catch (Exception ex) {

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Set again after the transport reply, including when its JSON fails to parse.
            canFetch = true;
        }

    }
}
