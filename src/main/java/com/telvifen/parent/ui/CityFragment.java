/*
 * Presents a parent's profile as an editable form: inputs are filled from the first locally stored
 * parent profile, fields that already hold a value are locked, and four lookup lists are fetched
 * so stored choices can be selected when each arrives. saveProfile copies the text inputs into
 * string fields, validateForm checks them, and ProfileSaveTask URL-encodes and posts them with the
 * spinner values that onItemSelected stored earlier. searchCity, searchPincode and searchCast
 * block on AsyncTask lookups whose replies are kept in shared fields. A chosen photo is cropped
 * before ProfileImageUploadTask sends it. isActive, flipped by the lifecycle callbacks, is checked
 * by several tasks before they touch views.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.DelayAutoCompleteTextView;
import com.telvifen.parent.common.FormValidator;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.data.Auto_Cast_Data;
import com.telvifen.parent.data.Auto_City_Data;
import com.telvifen.parent.data.Auto_Pincode_Data;
import com.telvifen.parent.data.Religion_Category_Data;
import com.telvifen.parent.model.CastCategory_Model;
import com.telvifen.parent.model.Occupation_Model;
import com.telvifen.parent.model.ParentProfile;
import com.telvifen.parent.model.Relation_Model;
import com.telvifen.parent.model.Religion_Model;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityFragment extends BaseFragment2 implements AdapterView.OnItemSelectedListener, com.kbeanie.imagechooser.api.ImageChooserListener {

    /**
     * Set to the hosting activity in onCreateView. The four spinner adapters take their
     * LayoutInflater from it in their constructors, so they can only be built after onCreateView
     * has run; before that the constructor call on a null context would throw.
     */
    private Context context7;
    View rootView;
    FloatingActionButton fabMenu;
    LinearLayout fabOptionLayout1, studentProfileLayout, changePasswordLayout, editChildProfileLayout, editParentProfileLayout, editSelfTransportLayout;

    Button headerButton;

    /**
     * Holds the picked image's original path from onImageChosen, then is overwritten with the
     * cropped file's path in onActivityResult. ProfileImageUploadTask uploads whatever path this
     * holds at the moment it runs, so the crop step must finish before the upload starts.
     */
    String selectedImagePath;

    LinearLayout contactSection;

    LinearLayout addressSection;

    CircularProgressButton submitButtonProgress;

    CircularProgressButton saveButtonProgress;

    /* Address Fields */

    EditText address1Input;

    EditText address2Input;

    EditText landmarkInput;

    EditText stateInput;

    EditText countryInput;

    EditText wlAddress1Input;

    EditText wlAddress2Input;

    EditText wlLandmarkInput;

    EditText wlStateInput;

    EditText wlCountryInput;

    /* Address Fields AutoCompletes */

    DelayAutoCompleteTextView cityField;
    DelayAutoCompleteTextView pincodeField;
    DelayAutoCompleteTextView wlPincodeField;
    DelayAutoCompleteTextView relationField;
    DelayAutoCompleteTextView castField;

    /* AutoCompletes Progress bars */

    ProgressBar cityProgress;
    ProgressBar pincodeProgress;
    ProgressBar wlPincodeProgress;
    ProgressBar relationProgress;
    ProgressBar castProgress;


    // Occupation Fields
    EditText companyNameInput;
    EditText panInput;
    EditText aadhaarInput;
    EditText nameInBankInput;
    EditText bankAccountInput;
    EditText bankNameInput;

    // Contact Fields
    EditText additionalMobileInput;
    EditText mobileInput;
    EditText emailInput;

    // Basic Info
    EditText firstNameInput;
    EditText middleNameInput;
    EditText lastNameInput;
    TextView dobText;
    Spinner salutationSpinner;
    Spinner genderSpinner;
    Spinner bloodGroupSpinner;
    TextView anniversaryText;
    // Relation Info
    Spinner relationSpinner;
    // Disability Info
    TextView divyangText;
    TextView divyangPercentText;

    // Sections
    LinearLayout gaSection;
    LinearLayout daSection;

    // Religion
    Spinner religionSpinner;
    Spinner castCategorySpinner;

    // Occupation Info
    Spinner occupationSpinner;

    String cachedName;
    String cachedPath;
    String cachedValue;
    TextView pageTitle;
    SpinKitView loader;

    // Labels
    TextView mobileLabel, lastNameLabel, firstNameLabel, middleNameLabel, relationLabel,
            castLabel, emailLabel, occupationLabel, additionalMobileLabel, address1Label,
            address2Label, landmarkLabel, cityLabel, pincodeLabel, stateLabel,
            countryLabel, companyNameLabel, wlAddress1Label, wlAddress2Label, wlLandmarkLabel,
            wlCityLabel, wlPincodeLabel, wlStateLabel, wlCountryLabel, bankNameLabel,
            bankAccountLabel, nameInBankLabel, aadhaarLabel, panLabel, divyangPercentLabel,
            divyangLabel, salutationLabel, genderLabel, bloodGroupLabel, religionLabel,
            castCategoryLabel, addressDetailsTitle, bankDetailsTitle, otherDetailsTitle, studentProfileLabel, changePasswordLabel,
            editChildProfileLabel, editParentProfileLabel, editSelfTransportLabel;


    // Checkboxes
    CheckBox sameAsChildCastBox;
    CheckBox sameAsChildAddressBox;

    /**
     * Starts true so the first fetchProfileIfConnected call starts ParentProfileLoadTask; it is
     * set false while that task is in flight and back to true when it finishes. OccupationLoadTask
     * and ReligionCategoryLoadTask also set it to true when they finish, so it can become true
     * again before the profile reply has arrived.
     */
    Boolean profileLoaded = true;

    String lastValue = "";

    private FirebaseAnalytics analytics;

    /**
     * Replaced from databaseHelper each time populateFields runs. copyChildReligionCast and
     * copyChildAddress read the child's values from this object, so what they copy is the child's
     * data as of the most recent populate, not a fresh database read.
     */
    StudentProfile studentProfile = new StudentProfile();
    /**
     * Only the entry at index 0 is ever read. When the list is empty, populateFields skips all
     * filling, and the get(0) calls in the lookup tasks throw inside their try blocks, so those
     * tasks still set their adapters but make no selection.
     */
    private ArrayList<ParentProfile> parentProfiles = new ArrayList<ParentProfile>();
    ParentProfile parentProfile = new ParentProfile();

    Boolean fabMenuOpen = false;

    /**
     * Set to the same request code that is handed to the chooser manager by startCameraRequest or
     * startImageChooserRequest. onActivityResult works from the code the platform passes back
     * rather than from this field.
     */
    private int imageRequestCode;
    /**
     * The path returned by choose(). onActivityResult hands it to reinitialize when it has to
     * build a new manager, so the new object can locate the output of a request that an earlier
     * manager object started.
     */
    private String imageChooserPath;

    private com.kbeanie.imagechooser.api.ImageChooserManager imagePicker;

    /**
     * Captured once in onCreateView, so both date pickers open on the date the view was created,
     * not on a date the user picked earlier or on the stored birth or anniversary date.
     */
    Calendar calendar;

    String packageName = "com.vue.telvifen";

    /**
     * Placeholder shown at position 0 of the relation spinner. Its id "0" matches the value
     * onItemSelected stores when position 0 is selected, and ProfileSaveTask turns that "0" into
     * an empty Relation value before sending.
     */
    Relation_Model defaultRelation = null;

    private ArrayList<Relation_Model> relations = new ArrayList<>();

    /**
     * These strings hold the form's values at save time: saveProfile fills the text-backed ones
     * from the inputs, onItemSelected fills gender, salutation, blood group and the ids, and
     * ProfileSaveTask URL-encodes the text-backed ones in place just before posting.
     */
    String mobileNumber = "";
    String gender = "";
    String salutation = "";
    String bloodGroup = "";

    String religionName = "";
    String religionId = "";
    String castCategoryName = "";
    String castCategoryId = "";

    String firstName = "";
    String middleName = "";
    String lastName = "";
    String dateOfBirth = "";
    String anniversaryDate = "";
    String address1 = "";
    String address2 = "";
    String landmark = "";
    String city = "";
    String state = "";
    String country = "";
    String pincode = "";
    String wlAddress1 = "";
    String wlAddress2 = "";
    String wlLandmark = "";
    String wlCity = "";
    String wlState = "";
    String wlCountry = "";
    String wlPincode = "";
    String emailId = "";
    String occupationId = "";
    String relationId = "";
    String companyName = "";
    String aadhaarNumber = "";
    String panNumber = "";
    String bankAccountNumber = "";
    String bankName = "";
    String nameInBank = "";
    String castName = "";
    String sameAsChildCast = "";
    String sameAsChildAddress = "";
    String additionalMobileNumber;
    /**
     * Disability names split from the stored comma-separated profile value. populateFields adds
     * only tokens not already present, so repeated populates keep a single copy of each name.
     * showDisabilitiesDialog ticks a checkbox only on an exact string match against these entries.
     */
    List<String> selectedDisabilities = new ArrayList<>();
    /**
     * Both listeners are constructed with this fragment; showDatePicker passes the first to its
     * dialog and showAnniversaryDatePicker passes the second.
     */
    private DatePickerDialog.OnDateSetListener dobListener = new StartDateListener(this);
    private DatePickerDialog.OnDateSetListener annivListener = new EndDateListener(this);

    /**
     * Shared result holder written by PincodeSearchTask and returned by searchPincode. When a
     * search is cancelled, throws, or runs while the fragment is inactive, the previous reply, or
     * this initial empty object, is returned instead of a fresh one. cityData and castData below
     * follow the same rule for their searches.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    int requestCounter = 0;
    Boolean isActive = true;
    Boolean cityEnabled = true;
    Boolean pincodeEnabled = true;
    Boolean castEnabled = true;
    String cityId = "", stateId = "", pincodeId = "", castId = "";
    /**
     * The most recent pincode search task. searchPincode calls cancel(true) on it before starting
     * the next one, so an older search is asked to stop before the newer one begins; cityTask and
     * castTask play the same role for their searches.
     */
    PincodeSearchTask pincodeTask = null;
    Auto_City_Data cityData = new Auto_City_Data();
    CitySearchTask cityTask = null;
    Auto_Cast_Data castData = new Auto_Cast_Data();
    CastSearchTask castTask = null;
    /**
     * Once ReligionCategoryLoadTask has run, index 0 of religions and of castCategories is a
     * placeholder with id "0", and spinner positions index directly into these lists. That is why
     * onItemSelected treats position 0 as no choice.
     */
    ArrayList<Religion_Model> religions = new ArrayList<>();
    ArrayList<CastCategory_Model> castCategories = new ArrayList<>();
    /**
     * Empty until OccupationLoadTask succeeds, so the occupation matching in the first
     * populateFields run finds nothing; the task repeats that matching once the list has arrived
     * and its adapter is set.
     */
    ArrayList<Occupation_Model> occupations = new ArrayList<>();

    public CityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        // isActive is set true here and in onCreateView and false in onStop. Tasks that check it
        // skip their view updates while the fragment is stopped, and the search methods return
        // their cached results instead of starting new requests.
        super.onResume();
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates the layout and prepares analytics, context7 and calendar. Looking up
        // views, applying fonts and filling the form happen in initViews, which requires every
        // view field to be assigned before it runs.
        rootView = inflater.inflate(R.layout.fragment_edit_parent_profile,
                container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        context7 = getActivity();
        calendar = Calendar.getInstance();

        isActive = true;
        return rootView;
    }

    /**
     * Labels, inputs and checkboxes get the default font; the page title, the three section
     * titles, the buttons and the five FAB option labels get the bold one. Every referenced view
     * must already be non-null, otherwise the first null one throws and the views after it keep
     * their layout font.
     */
    private void applyTypefaces() {
        mobileLabel.setTypeface(fontUtility.getDefaultFont());
        lastNameLabel.setTypeface(fontUtility.getDefaultFont());
        firstNameLabel.setTypeface(fontUtility.getDefaultFont());
        middleNameLabel.setTypeface(fontUtility.getDefaultFont());
        relationLabel.setTypeface(fontUtility.getDefaultFont());
        castLabel.setTypeface(fontUtility.getDefaultFont());
        emailLabel.setTypeface(fontUtility.getDefaultFont());
        occupationLabel.setTypeface(fontUtility.getDefaultFont());
        additionalMobileLabel.setTypeface(fontUtility.getDefaultFont());
        address1Label.setTypeface(fontUtility.getDefaultFont());
        address2Label.setTypeface(fontUtility.getDefaultFont());
        landmarkLabel.setTypeface(fontUtility.getDefaultFont());
        cityLabel.setTypeface(fontUtility.getDefaultFont());
        pincodeLabel.setTypeface(fontUtility.getDefaultFont());
        stateLabel.setTypeface(fontUtility.getDefaultFont());
        countryLabel.setTypeface(fontUtility.getDefaultFont());
        companyNameLabel.setTypeface(fontUtility.getDefaultFont());
        wlAddress1Label.setTypeface(fontUtility.getDefaultFont());
        wlAddress2Label.setTypeface(fontUtility.getDefaultFont());
        wlLandmarkLabel.setTypeface(fontUtility.getDefaultFont());
        wlCityLabel.setTypeface(fontUtility.getDefaultFont());
        wlPincodeLabel.setTypeface(fontUtility.getDefaultFont());
        wlStateLabel.setTypeface(fontUtility.getDefaultFont());
        wlCountryLabel.setTypeface(fontUtility.getDefaultFont());
        bankNameLabel.setTypeface(fontUtility.getDefaultFont());
        bankAccountLabel.setTypeface(fontUtility.getDefaultFont());
        nameInBankLabel.setTypeface(fontUtility.getDefaultFont());
        aadhaarLabel.setTypeface(fontUtility.getDefaultFont());
        panLabel.setTypeface(fontUtility.getDefaultFont());
        pageTitle.setTypeface(fontUtility.getBoldFont());

        salutationLabel.setTypeface(fontUtility.getDefaultFont());
        genderLabel.setTypeface(fontUtility.getDefaultFont());
        bloodGroupLabel.setTypeface(fontUtility.getDefaultFont());
        religionLabel.setTypeface(fontUtility.getDefaultFont());
        castCategoryLabel.setTypeface(fontUtility.getDefaultFont());

        addressDetailsTitle.setTypeface(fontUtility.getBoldFont());
        bankDetailsTitle.setTypeface(fontUtility.getBoldFont());
        otherDetailsTitle.setTypeface(fontUtility.getBoldFont());


        firstNameInput.setTypeface(fontUtility.getDefaultFont());
        middleNameInput.setTypeface(fontUtility.getDefaultFont());
        lastNameInput.setTypeface(fontUtility.getDefaultFont());
        dobText.setTypeface(fontUtility.getDefaultFont());
        anniversaryText.setTypeface(fontUtility.getDefaultFont());
        castField.setTypeface(fontUtility.getDefaultFont());
        emailInput.setTypeface(fontUtility.getDefaultFont());
        mobileInput.setTypeface(fontUtility.getDefaultFont());
        additionalMobileInput.setTypeface(fontUtility.getDefaultFont());
        divyangText.setTypeface(fontUtility.getDefaultFont());
        divyangPercentText.setTypeface(fontUtility.getDefaultFont());

        divyangPercentLabel.setTypeface(fontUtility.getDefaultFont());
        divyangLabel.setTypeface(fontUtility.getDefaultFont());

        address1Input.setTypeface(fontUtility.getDefaultFont());
        address2Input.setTypeface(fontUtility.getDefaultFont());
        landmarkInput.setTypeface(fontUtility.getDefaultFont());
        cityField.setTypeface(fontUtility.getDefaultFont());
        relationField.setTypeface(fontUtility.getDefaultFont());
        stateInput.setTypeface(fontUtility.getDefaultFont());
        countryInput.setTypeface(fontUtility.getDefaultFont());
        companyNameInput.setTypeface(fontUtility.getDefaultFont());
        wlAddress1Input.setTypeface(fontUtility.getDefaultFont());
        wlAddress2Input.setTypeface(fontUtility.getDefaultFont());
        wlLandmarkInput.setTypeface(fontUtility.getDefaultFont());
        pincodeField.setTypeface(fontUtility.getDefaultFont());
        wlPincodeField.setTypeface(fontUtility.getDefaultFont());
        wlStateInput.setTypeface(fontUtility.getDefaultFont());
        wlCountryInput.setTypeface(fontUtility.getDefaultFont());

        bankNameInput.setTypeface(fontUtility.getDefaultFont());
        bankAccountInput.setTypeface(fontUtility.getDefaultFont());
        nameInBankInput.setTypeface(fontUtility.getDefaultFont());
        aadhaarInput.setTypeface(fontUtility.getDefaultFont());
        panInput.setTypeface(fontUtility.getDefaultFont());

        headerButton.setTypeface(fontUtility.getBoldFont());
        saveButtonProgress.setTypeface(fontUtility.getBoldFont());
        submitButtonProgress.setTypeface(fontUtility.getBoldFont());

        studentProfileLabel.setTypeface(fontUtility.getBoldFont());
        changePasswordLabel.setTypeface(fontUtility.getBoldFont());
        editChildProfileLabel.setTypeface(fontUtility.getBoldFont());
        editParentProfileLabel.setTypeface(fontUtility.getBoldFont());
        editSelfTransportLabel.setTypeface(fontUtility.getBoldFont());

        sameAsChildCastBox.setTypeface(fontUtility.getDefaultFont());
        sameAsChildAddressBox.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Casts the backgrounds of both progress buttons to GradientDrawable, so their layout
     * backgrounds must be shape drawables; any other drawable type throws ClassCastException here
     * before the submit button is colored.
     */
    private void applyThemeColors() {
        headerButton.setBackgroundColor(primaryColor);
        ((GradientDrawable) saveButtonProgress.getBackground()).setColor(primaryColor);
        ((GradientDrawable) submitButtonProgress.getBackground()).setColor(primaryColor);
    }

    void initViews() {
        // pageTitle and loader belong to the activity's layout, not to this fragment's, so they
        // are looked up through getActivity(). The loader starts hidden and is shown again by the
        // profile load, save and photo upload tasks.
        pageTitle = (TextView) getActivity().findViewById(R.id.textViewPageTitle);
        loader = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loader.setVisibility(View.GONE);
        // Built before any relation list is loaded so RelationLoadTask can put this same object at
        // position 0 later. Clearing relations means a repeated initViews starts from an empty
        // list rather than showing an older one.
        defaultRelation = new Relation_Model();
        defaultRelation.setRelation("Select Relation");
        defaultRelation.setRelationId("0");
        relations.clear();

        applyTypefaces();
        applyThemeColors();

        // Religion, caste category and cast inputs start disabled, and populateFields,
        // onItemSelected and copyChildReligionCast all leave them disabled, so their values come
        // from the stored profile or from the child's profile rather than from typing.
        religionSpinner.setEnabled(false);
        castCategorySpinner.setEnabled(false);
        castField.setEnabled(false);

        // One listener serves all seven spinners; onItemSelected tells them apart by view id. The
        // listener is attached before populateFields so that the selections populateFields makes
        // are reported back and fill gender, salutation, blood group and the ids used when saving.
        castCategorySpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        bloodGroupSpinner.setOnItemSelectedListener(this);
        relationSpinner.setOnItemSelectedListener(this);
        religionSpinner.setOnItemSelectedListener(this);
        salutationSpinner.setOnItemSelectedListener(this);
        occupationSpinner.setOnItemSelectedListener(this);


        // On a first run, populateFields executes before any lookup list is loaded, so the
        // occupation, relation, religion and caste category matching it attempts find empty lists.
        // Each load task repeats its own matching once its list arrives.
        initAutoCompleteFields();
        populateFields();

        // Only when active: FragmentRunnable is posted one second later, and the three lookup
        // tasks are started in this order. AsyncTask.execute uses the default serial executor, so
        // their network calls run one after another, not at the same time.
        if (isActive) {
            new Handler().postDelayed(new FragmentRunnable(this), 1000);
            new ReligionCategoryLoadTask().execute(new String[]{});
            new OccupationLoadTask().execute(new String[]{});
            new RelationLoadTask().execute(new String[]{});
        }

    }

    /**
     * Besides wiring the autocompletes, this locks the identity and bank inputs. populateFields
     * later reopens email, bank, Aadhaar, PAN and the date inputs when their stored value is
     * empty, while names, salutation and mobile stay locked. Each autocomplete gets its own
     * adapter instance, and that same instance is handed to its click listener.
     */
    private void initAutoCompleteFields() {
        pageTitle.setText(getString(R.string.parentProfile));

        salutationSpinner.setEnabled(false);
        firstNameInput.setEnabled(false);
        middleNameInput.setEnabled(false);
        lastNameInput.setEnabled(false);
        mobileInput.setEnabled(false);
        dobText.setEnabled(false);
        anniversaryText.setEnabled(false);
        relationSpinner.setEnabled(false);
        castField.setEnabled(false);
        emailInput.setEnabled(false);
        bankNameInput.setEnabled(false);
        bankAccountInput.setEnabled(false);
        aadhaarInput.setEnabled(false);
        panInput.setEnabled(false);

        // relationField is driven by a PincodeAutoCompleteAdapter, and populateFields,
        // copyChildAddress and saveProfile all treat its text as the home pincode.
        PincodeAutoCompleteAdapter adapter = new PincodeAutoCompleteAdapter(getActivity());
        relationField.setAdapter(adapter);
        // SRC_IN keeps the shape of the indeterminate drawable and replaces its color with
        // colorPrimary; the same tint is applied to each of the five loading bars below.
        relationProgress.getIndeterminateDrawable().setColorFilter(
                android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        relationField.setLoadingIndicator(relationProgress);
        relationField.setOnItemClickListener(new PincodeSelectListener(this, adapter));

        // wlPincodeField receives a separate adapter instance from relationField, and its clicks
        // go to CitySelectListener with that instance.
        PincodeAutoCompleteAdapter pinAdapter = new PincodeAutoCompleteAdapter(getActivity());
        wlPincodeField.setAdapter(pinAdapter);
        wlPincodeProgress.getIndeterminateDrawable().setColorFilter(
                android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        wlPincodeField.setLoadingIndicator(wlPincodeProgress);
        wlPincodeField.setOnItemClickListener(new CitySelectListener(this, pinAdapter));

        // With a threshold of 2 the field starts filtering only after two characters have been
        // typed, so a single letter produces no dropdown.
        cityField.setThreshold(2);
        CityAutoCompleteAdapter cityAdapter = new CityAutoCompleteAdapter(getActivity());
        cityField.setAdapter(cityAdapter);
        cityProgress.getIndeterminateDrawable().setColorFilter(
                android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        cityField.setLoadingIndicator(cityProgress);
        cityField.setOnItemClickListener(new CityItemClickListener(this, cityAdapter));

        pincodeField.setThreshold(2);
        // pincodeField uses a city adapter and CityAutoCompleteAdapter rows show the City value;
        // populateFields and saveProfile treat its text as the workplace city, WLCityName and
        // WLCity.
        CityAutoCompleteAdapter pincodeAdapter = new CityAutoCompleteAdapter(getActivity());
        pincodeField.setAdapter(pincodeAdapter);
        pincodeProgress.getIndeterminateDrawable().setColorFilter(
                android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        pincodeField.setLoadingIndicator(pincodeProgress);
        pincodeField.setOnItemClickListener(new SecondaryCityItemClickListener(this, pincodeAdapter));

        castField.setThreshold(2);
        CastAutoCompleteAdapter castAdapter = new CastAutoCompleteAdapter(getActivity());
        castField.setAdapter(castAdapter);
        castProgress.getIndeterminateDrawable().setColorFilter(
                android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        castField.setLoadingIndicator(castProgress);
        castField.setOnItemClickListener(new CastItemClickListener(this, castAdapter));
    }

    /**
     * The code stored in imageRequestCode is the same one given to the manager. choose() returns a
     * path that is kept in imageChooserPath so onActivityResult can rebuild the manager if needed.
     * Both catch blocks show the same message, so any failure to launch looks the same to the
     * user.
     */
    final void startCameraRequest() {
        imageRequestCode = 294;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, 294, true);
        imagePicker.setImageChooserListener(this);
        try {
            imageChooserPath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open the camera");
        }
    }

    /**
     * Same flow as startCameraRequest with its own request code and message. Only one manager
     * field exists, so starting either request replaces the previous imagePicker and its listener.
     */
    final void startImageChooserRequest() {
        imageRequestCode = 291;
        imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, 291, true);
        imagePicker.setImageChooserListener(this);
        try {
            imageChooserPath = imagePicker.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        } catch (Exception e) {
            e.printStackTrace();
            dialogUtility.showMessage("Unable to open image chooser");
        }
    }

    /**
     * Offline, while a fetch is already pending (profileLoaded false), or while inactive, this
     * only refills the form from the database. Otherwise it clears profileLoaded before starting
     * ParentProfileLoadTask, and that task saves the reply and refills the form itself on success.
     */
    final void fetchProfileIfConnected() {
        if (networkStatus.isConnected()) {
            // if profile is not loaded then fetch it
            if (profileLoaded && isActive) {
                profileLoaded = false;
                new ParentProfileLoadTask().execute(new String[]{});
            } else {
                populateFields();
            }
        } else {
            populateFields();
        }

    }

    /**
     * Reads both profiles from databaseHelper on every call, then fills views from
     * parentProfiles.get(0). Email, address lines, bank, Aadhaar, PAN, dates, gender, blood group,
     * occupation and relation lock when their stored value is non-empty and open when it is empty.
     * Only the additional contact number is null-checked, so a null from any other getter throws,
     * the outer catch swallows it, and every view after that point keeps its previous content.
     */
    private void populateFields() {
        try {
            studentProfile = databaseHelper.getStudentProfile();
            parentProfiles = databaseHelper.getParentProfiles();
            AppLogger.logDebug("parentProfiles", "" + parentProfiles.size());

            if (parentProfiles.size() > 0 && isActive) {
                // Both branches leave the stored value in the field, because the else branch only
                // runs when the value equals the empty string; the same pattern repeats for each
                // text field below.
                if(!parentProfiles.get(0).getParentFirstName().equals("")) {
                    firstNameInput.setText(parentProfiles.get(0).getParentFirstName());
                } else {
                    firstNameInput.setText("");
                }

                if(!parentProfiles.get(0).getParentMiddleName().equals("")) {
                    middleNameInput.setText(parentProfiles.get(0).getParentMiddleName());
                } else {
                    middleNameInput.setText("");
                }

                if(!parentProfiles.get(0).getParentLastName().equals("")) {
                    lastNameInput.setText(parentProfiles.get(0).getParentLastName());
                } else {
                    lastNameInput.setText("");
                }

                // Email also requires non-whitespace content: a stored value made only of spaces
                // counts as empty, clears the field and leaves it editable.
                if(!parentProfiles.get(0).getParentEmailId().equals("") && parentProfiles.get(0).getParentEmailId().trim().length()>0) {
                    emailInput.setText(parentProfiles.get(0).getParentEmailId());
                    emailInput.setEnabled(false);
                } else {
                    emailInput.setText("");
                    emailInput.setEnabled(true);
                }

                if(!parentProfiles.get(0).getParentContactNumber().equals("")) {
                    mobileInput.setText(parentProfiles.get(0).getParentContactNumber());
                } else {
                    mobileInput.setText("");
                }

                // The only null-checked getter; when it returns null the additional mobile field
                // keeps whatever text it already had.
                if(parentProfiles.get(0).getParentAdditionalContactNumber() != null){
                    if(!parentProfiles.get(0).getParentAdditionalContactNumber().equals("")) {
                        additionalMobileInput.setText(parentProfiles.get(0).getParentAdditionalContactNumber());
                    } else {
                        additionalMobileInput.setText("");
                    }
                }

                if(!parentProfiles.get(0).getDivyangPercentage().equals("")) {
                    divyangPercentText.setText(parentProfiles.get(0).getDivyangPercentage());
                } else {
                    divyangPercentText.setText("");
                }

                if(!parentProfiles.get(0).getAddress1().equals("")) {
                    address1Input.setText(parentProfiles.get(0).getAddress1());
                    address1Input.setEnabled(false);
                } else {
                    address1Input.setText("");
                    address1Input.setEnabled(true);
                }

                if(!parentProfiles.get(0).getAddress2().equals("")) {
                    address2Input.setText(parentProfiles.get(0).getAddress2());
                    address2Input.setEnabled(false);
                } else {
                    address2Input.setText("");
                    address2Input.setEnabled(true);
                }

                // Landmark, city, pincode, state and country are filled without changing their
                // enabled state here; the same-as-child block further down decides it. The
                // workplace fields that follow are filled but never enabled or disabled in this
                // method.
                if(!parentProfiles.get(0).getLandmark().equals("")) {
                    landmarkInput.setText(parentProfiles.get(0).getLandmark());
                } else {
                    landmarkInput.setText("");
                }

                if(!parentProfiles.get(0).getCityName().equals("")) {
                    cityField.setText(parentProfiles.get(0).getCityName());
                } else {
                    cityField.setText("");
                }

                if(!parentProfiles.get(0).getPincode().equals("")) {
                    relationField.setText(parentProfiles.get(0).getPincode());
                } else {
                    relationField.setText("");
                }

                if(!parentProfiles.get(0).getStateName().equals("")) {
                    stateInput.setText(parentProfiles.get(0).getStateName());
                } else {
                    stateInput.setText("");
                }

                if(!parentProfiles.get(0).getCountryName().equals("")) {
                    countryInput.setText(parentProfiles.get(0).getCountryName());
                } else {
                    countryInput.setText("");
                }

                if(!parentProfiles.get(0).getWLAddress1().equals("")) {
                    wlAddress1Input.setText(parentProfiles.get(0).getWLAddress1());
                } else {
                    wlAddress1Input.setText("");
                }

                if(!parentProfiles.get(0).getWLAddress2().equals("")) {
                    wlAddress2Input.setText(parentProfiles.get(0).getWLAddress2());
                } else {
                    wlAddress2Input.setText("");
                }

                if(!parentProfiles.get(0).getWLLandmark().equals("")) {
                    wlLandmarkInput.setText(parentProfiles.get(0).getWLLandmark());
                } else {
                    wlLandmarkInput.setText("");
                }

                if(!parentProfiles.get(0).getWLCityName().equals("")) {
                    pincodeField.setText(parentProfiles.get(0).getWLCityName());
                } else {
                    pincodeField.setText("");
                }

                if(!parentProfiles.get(0).getWLPincode().equals("")) {
                    wlPincodeField.setText(parentProfiles.get(0).getWLPincode());
                } else {
                    wlPincodeField.setText("");
                }

                if(!parentProfiles.get(0).getWLStateName().equals("")) {
                    wlStateInput.setText(parentProfiles.get(0).getWLStateName());
                } else {
                    wlStateInput.setText("");
                }

                if(!parentProfiles.get(0).getWLCountryName().equals("")) {
                    wlCountryInput.setText(parentProfiles.get(0).getWLCountryName());
                } else {
                    wlCountryInput.setText("");
                }

                if(!parentProfiles.get(0).getBankName().equals("")) {
                    bankNameInput.setText(parentProfiles.get(0).getBankName());
                    bankNameInput.setEnabled(false);
                } else {
                    bankNameInput.setText("");
                    bankNameInput.setEnabled(true);
                }

                if(!parentProfiles.get(0).getBankAccountNumber().equals("")) {
                    bankAccountInput.setText(parentProfiles.get(0).getBankAccountNumber());
                    bankAccountInput.setEnabled(false);
                } else {
                    bankAccountInput.setText("");
                    bankAccountInput.setEnabled(true);
                }

                if(!parentProfiles.get(0).getNameInBank().equals("")) {
                    nameInBankInput.setText(parentProfiles.get(0).getNameInBank());
                    nameInBankInput.setEnabled(false);
                } else {
                    nameInBankInput.setText("");
                    nameInBankInput.setEnabled(true);
                }

                if(!parentProfiles.get(0).getCompanyName().equals("")) {
                    companyNameInput.setText(parentProfiles.get(0).getCompanyName());
                } else {
                    companyNameInput.setText("");
                }

                if(!parentProfiles.get(0).getAdharCardNumber().equals("")) {
                    aadhaarInput.setText(parentProfiles.get(0).getAdharCardNumber());
                    aadhaarInput.setEnabled(false);
                } else {
                    aadhaarInput.setText("");
                    aadhaarInput.setEnabled(true);
                }

                if(!parentProfiles.get(0).getPanCardNumber().equals("")) {
                    panInput.setText(parentProfiles.get(0).getPanCardNumber());
                    panInput.setEnabled(false);
                } else {
                    panInput.setText("");
                    panInput.setEnabled(true);
                }

                // The cast field is disabled in both branches, so it cannot be typed into; its
                // text changes only through this method and copyChildReligionCast.
                if(!parentProfiles.get(0).getCast().equals("") && parentProfiles.get(0).getCast().trim().length()>0) {
                    castField.setText(parentProfiles.get(0).getCast());
                    castField.setEnabled(false);
                } else {
                    castField.setText("");
                    castField.setEnabled(false);
                }


                // A date is shown only if it is longer than four characters. formatDate turns a
                // server value such as 1985-03-07 into 07/03/1985, and a locked field keeps that
                // text for saveProfile to reformat before sending.
                if(!(parentProfiles.get(0).getParentDateOfBirth().equalsIgnoreCase("")) && parentProfiles.get(0).getParentDateOfBirth().length() > 4) {
                    dobText.setText("" + formatDate(parentProfiles.get(0).getParentDateOfBirth()));
                    dobText.setEnabled(false);
                } else {
                    dobText.setText("");
                    dobText.setEnabled(true);
                }


                if(!(parentProfiles.get(0).getParentAnniversaryDate().equalsIgnoreCase("")) && parentProfiles.get(0).getParentAnniversaryDate().length() > 4) {
                    anniversaryText.setText("" + formatDate(parentProfiles.get(0).getParentAnniversaryDate()));
                    anniversaryText.setEnabled(false);
                } else {
                    anniversaryText.setText("");
                    anniversaryText.setEnabled(true);
                }

                // The salutation adapter is rebuilt on each populate, which resets the spinner to
                // position 0. indexOf needs an exact, case-sensitive match with an array entry,
                // and a stored value with no match leaves position 0 selected.
                List<String> salutations = Arrays.asList(getResources().getStringArray(R.array.salutation));
                ArrayAdapter salutationAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, salutations);
                salutationAdapter.setDropDownViewResource(R.layout.listitem_spinner);
                salutationSpinner.setAdapter(salutationAdapter);
                if(!parentProfiles.get(0).getParentSalutation().equals("")) {
                    int salutational_pos =  salutations.indexOf(parentProfiles.get(0).getParentSalutation());
                     if(salutational_pos >= 0){
                         salutationSpinner.setSelection(salutational_pos);
                     }
                } else {
                    salutationSpinner.setSelection(0);
                }


                List<String> genders = Arrays.asList(getResources().getStringArray(R.array.genders));
                ArrayAdapter genderAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, genders);
                genderAdapter.setDropDownViewResource(R.layout.listitem_spinner);
                genderSpinner.setAdapter(genderAdapter);
                if (!parentProfiles.get(0).getParentGender().equals("") && parentProfiles.get(0).getParentGender().length() > 0) {
                    // Gender matches case-insensitively and the spinner is locked only when a
                    // match is found; a non-empty value with no match leaves position 0 and the
                    // spinner's current enabled state.
                    for (int i = 0; i < genders.size(); i++) {
                        if (genders.get(i).equalsIgnoreCase(parentProfiles.get(0).getParentGender())) {
                            genderSpinner.setSelection(i);
                            genderSpinner.setEnabled(false);

                        }
                    }
                } else {
                    genderSpinner.setSelection(0);
                    genderSpinner.setEnabled(true);

                }

                List<String> bloodGroups = Arrays.asList(getResources().getStringArray(R.array.bloodGroups));
                ArrayAdapter bloodGroupAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, bloodGroups);
                bloodGroupAdapter.setDropDownViewResource(R.layout.listitem_spinner);
                bloodGroupSpinner.setAdapter(bloodGroupAdapter);
                // Blood group uses an exact, case-sensitive indexOf; an unmatched value leaves the
                // reset position 0 and does not change whether the spinner is enabled.
                if (!parentProfiles.get(0).getParentBloodGroup().equals("") && parentProfiles.get(0).getParentBloodGroup().length() > 0) {
                    int blood_pos =  bloodGroups.indexOf(parentProfiles.get(0).getParentBloodGroup());
                    if(blood_pos >= 0){
                        Log.w("Gender",""+blood_pos);
                        bloodGroupSpinner.setSelection(blood_pos);
                        bloodGroupSpinner.setEnabled(false);
                    }
                } else {
                    bloodGroupSpinner.setSelection(0);
                    bloodGroupSpinner.setEnabled(true);
                }

                // The stored occupation name is compared case-insensitively against the loaded
                // list; while occupations is empty nothing is selected, and OccupationLoadTask
                // performs the same comparison after the list arrives.
                if (!parentProfiles.get(0).getParentOccupation().equals("") && !parentProfiles.get(0).getParentOccupation().isEmpty()) {

                    if (occupations.size() > 0) {
                        for (int i = 0; i < occupations.size(); i++) {
                            if (parentProfiles.get(0).getParentOccupation().equalsIgnoreCase(occupations.get(i).getOccupationName())) {
                                occupationSpinner.setSelection(i);
                                occupationSpinner.setEnabled(false);
                            }
                        }
                    }
                } else {
                    occupationSpinner.setSelection(0);
                    occupationSpinner.setEnabled(true);
                }


                // relations is cleared in initViews, so on the first run this matching finds
                // nothing; RelationLoadTask applies the same comparison once it has filled the
                // list and set the adapter.
                if (!parentProfiles.get(0).getRelation().equals("") && parentProfiles.get(0).getRelation().trim().length() > 0) {
                    if (relations.size() > 0) {
                        for (int i = 0; i < relations.size(); i++) {
                            if (parentProfiles.get(0).getRelation().equalsIgnoreCase(relations.get(i).getRelation())) {
                                relationSpinner.setSelection(i);
                                relationSpinner.setEnabled(false);
                            }
                        }
                    }
                } else {
                    relationSpinner.setSelection(0);
                    relationSpinner.setEnabled(true);
                }

                // Values "" and "nil" (any case) mean no disability. For "Physical
                // Disabilites,Visual Disabilites" the text shows "Physical Disabilites, Visual
                // Disabilites" and both names join selectedDisabilities. Tokens are compared
                // exactly later, so stored names must be separated by a bare comma for the dialog
                // to tick them.
                if (!parentProfiles.get(0).getDivyang().equalsIgnoreCase("") && !parentProfiles.get(0).getDivyang().equalsIgnoreCase("nil") && parentProfiles.get(0).getDivyang().length()!=0) {
                    String[] tokens = parentProfiles.get(0).getDivyang().toString().trim().split(",");
                    divyangText.setText("" + parentProfiles.get(0).getDivyang().toString().trim().replace(",", ", "));
                    for (int i = 0; i < tokens.length; i++) {
                        if (!selectedDisabilities.contains(tokens[i])) {
                            selectedDisabilities.add(tokens[i]);
                        }
                    }
                }

                // The same-as-child flags arrive as strings; only "1" ticks a box, and any other
                // value, including an empty string, leaves it unticked.
                if (parentProfiles.get(0).getSameAsChildForCast().equals("1")) {
                    sameAsChildCastBox.setChecked(true);
                } else {
                    sameAsChildCastBox.setChecked(false);
                }

                if (parentProfiles.get(0).getSameAsChildForAddress().equals("1")) {
                    sameAsChildAddressBox.setChecked(true);
                    address1Input.setEnabled(false);
                    address2Label.setEnabled(false);
                    landmarkInput.setEnabled(false);
                    cityField.setEnabled(false);
                    relationField.setEnabled(false);
                    stateInput.setEnabled(false);
                    countryInput.setEnabled(false);
                } else {
                    sameAsChildAddressBox.setChecked(false);
                    address1Input.setEnabled(true);
                    address2Label.setEnabled(true);
                    landmarkInput.setEnabled(true);
                    cityField.setEnabled(true);
                    relationField.setEnabled(true);
                    stateInput.setEnabled(true);
                    countryInput.setEnabled(true);
                }
                // Religion and caste category can be matched here only if their lists were loaded
                // earlier; this block never enables either spinner, whether or not a match is
                // found.
                if (isActive) {

                    if (!parentProfiles.get(0).getReligion().equals("") && parentProfiles.get(0).getReligion().length() > 0) {
                        for (int i = 0; i < religions.size(); i++) {
                            if (religions.get(i).Religion.equalsIgnoreCase(parentProfiles.get(0).getReligion())) {
                                religionSpinner.setSelection(i);
                                religionSpinner.setEnabled(false);
                            }
                        }
                    } else {
                        religionSpinner.setSelection(0);
                        religionSpinner.setEnabled(false);
                    }

                    if (!parentProfiles.get(0).getCastCategory().equals("") && parentProfiles.get(0).getCastCategory().length() > 0) {
                        for (int i = 0; i < castCategories.size(); i++) {
                            if (castCategories.get(i).CastCategory.equalsIgnoreCase(parentProfiles.get(0).getCastCategory())) {
                                castCategorySpinner.setSelection(i);
                                castCategorySpinner.setEnabled(false);
                            }
                        }
                    } else {
                        castCategorySpinner.setSelection(0);
                        castCategorySpinner.setEnabled(false);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(this.getClass().getName(), requestCode + "");
        // The static ServiceConfig.debugEnabled flag is cleared on every activity result, before
        // the result is dispatched.
        ServiceConfig.debugEnabled = false;
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == android.app.Activity.RESULT_OK) {
            // The crop request code is handled as the crop result. Every other code goes to
            // imagePicker.
            if (requestCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // The cropped image's URI supplies the path to upload. isActive is forced true
                // because onActivityResult runs before onResume when returning from the crop
                // screen, and onStop set it false while that screen was in front.
                CropImageView.CropResult result = com.theartofdev.edmodo.cropper.CropImage.getActivityResult(data);
                if (resultCode == android.app.Activity.RESULT_OK) {
                    isActive = true;
                    try {
                        if (isActive) {
                            Uri resultUri = result.getUri();

                            if (resultUri != null) {
                                selectedImagePath = resultUri.getPath();
                                AppLogger.logDebug("selectedImagePath", "" + selectedImagePath);
                                if (isActive) {
                                    new ProfileImageUploadTask().execute(new String[]{});
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (resultCode == com.theartofdev.edmodo.cropper.CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
            } else {
                // If no manager exists, for example after the fragment was recreated, a new one is
                // built with the incoming request code and pointed at imageChooserPath before the
                // result is submitted to it.
                if (imagePicker == null) {
                    imagePicker = new com.kbeanie.imagechooser.api.ImageChooserManager(this, requestCode, true);
                    imagePicker.setImageChooserListener(this);
                    imagePicker.reinitialize(imageChooserPath);
                }
                imagePicker.submit(requestCode, data);
            }
        }
    }

    @Override
    public void onError(String message) {
        // The message is handed to ToastRunnable2 through runOnUiThread, so this callback can be
        // invoked off the main thread.
        getActivity().runOnUiThread(new ToastRunnable2(this, message));
    }

    @Override
    public void onImageChosen(com.kbeanie.imagechooser.api.ChosenImage image) {
        // The chosen original file is sent to the crop screen with this fragment as the result
        // target, so the crop result comes back to onActivityResult under the crop request code,
        // where selectedImagePath is replaced by the cropped file's path.
        Log.d(this.getClass().getName(), "onImageChosen: " + image.getFilePathOriginal());
        selectedImagePath = image.getFilePathOriginal();
        com.theartofdev.edmodo.cropper.CropImage.activity(Uri.fromFile(new File(selectedImagePath))).start(getContext(), this);
    }

    /**
     * Multi-image results are ignored; only onImageChosen continues on to cropping and upload.
     */
    @Override
    public void onImagesChosen(com.kbeanie.imagechooser.api.ChosenImages images) {

    }

    /**
     * When nothing is selected, the stored spinner values stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Called for each of the seven spinners, also after programmatic selection changes.
        // Position 0 is the placeholder row in every list, so it clears the matching field.
        // Relation, religion, caste category and occupation take their id from the row view's tag
        // set by the spinner adapters, while blood group, gender, salutation and the category and
        // religion names use the row text. A null row view leaves the field unchanged.
        switch (parent.getId()) {
            case R.id.spi_relation:
                // A real choice locks the relation spinner, so the user can pick only once while
                // this view is shown; position 0 reopens it and sets relationId to "0", which
                // ProfileSaveTask sends as an empty value.
                if (!(relationSpinner.getSelectedItemPosition() == 0)) {
                    relationSpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        relationId = selectedOccTV.getTag().toString();
                        AppLogger.logDebug("stReligion", "" + occupationId);
                    }
                } else {
                    relationSpinner.setEnabled(true);
                    relationId = "0";
                }
                break;
            // Blood group is taken from the row text, so it is sent in exactly the spelling of the
            // bloodGroups array entry.
            case R.id.spinnerBloodGroup:
                if (!(bloodGroupSpinner.getSelectedItemPosition() == 0)) {
                    bloodGroupSpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        bloodGroup = selectedOccTV.getText().toString();
                        AppLogger.logDebug("stBlood", "" + bloodGroup);
                    }
                } else {
                    bloodGroupSpinner.setEnabled(true);
                    bloodGroup = "";
                }
                break;


            // Both branches disable the caste category spinner, keeping it read-only; the
            // placeholder clears both name and id to empty strings, not to "0".
            case R.id.spinnerCategory:

                if (!(castCategorySpinner.getSelectedItemPosition() == 0)) {

                    castCategorySpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        castCategoryName = selectedOccTV.getText().toString();
                        castCategoryId = selectedOccTV.getTag().toString();
                        AppLogger.logDebug("stCategory", "" + castCategoryName);
                    }
                } else {
                    castCategorySpinner.setEnabled(false);
                    castCategoryName = "";
                    castCategoryId = "";
                }
                break;

            case R.id.spinnerGender:


                if (!(genderSpinner.getSelectedItemPosition() == 0)) {

                    genderSpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        gender = selectedOccTV.getText().toString();
                        AppLogger.logDebug("stGender", "" + gender);
                    }
                } else {
                    genderSpinner.setEnabled(true);
                    gender = "";
                }
                break;

            case R.id.spinnerRiligion:

                if (!(religionSpinner.getSelectedItemPosition() == 0)) {
                    religionSpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        religionName = selectedOccTV.getText().toString();
                        religionId = selectedOccTV.getTag().toString();
                        AppLogger.logDebug("stReligion", "" + religionName);
                    }
                } else {
                    religionSpinner.setEnabled(false);
                    religionName = "";
                    religionId = "";
                }
                break;

            // Salutation is the one spinner this method never locks or unlocks.
            case R.id.spinnerSaluation:


                if (!(salutationSpinner.getSelectedItemPosition() == 0)) {

                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        salutation = selectedOccTV.getText().toString();
                        AppLogger.logDebug("stSalutation", "" + salutation);
                    }
                } else {

                    salutation = "";
                }
                break;
            // The row tag holds the occupation id; the placeholder clears occupationId to an empty
            // string, not to the placeholder's "0".
            case R.id.spinnerTexOccupation:
                if (!(occupationSpinner.getSelectedItemPosition() == 0)) {

                    occupationSpinner.setEnabled(false);
                    TextView selectedOccTV = (TextView) view;
                    if (selectedOccTV != null) {
                        occupationId = selectedOccTV.getTag().toString();
                        AppLogger.logDebug("stReligion", "" + occupationId);
                    }
                } else {
                    occupationSpinner.setEnabled(true);
                    occupationId = "";
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads castCategories live; ReligionCategoryLoadTask installs a fresh adapter after refilling
     * the list. getItem returns the position, not the model, so onItemSelected reads the id from
     * the row view's tag instead. A new row view is inflated on every call and convertView is not
     * reused.
     */
    public class CastCategorySpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public CastCategorySpinnerAdapter() {
            inflater = (LayoutInflater) context7
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return castCategories.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The text carries the display name and the tag carries the id, which is the value
            // later sent to the server.
            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(castCategories.get(position).getCastCategory());
            text.setTag(castCategories.get(position).getCastCategoryId());
            text.setTypeface(fontUtility.getDefaultFont());
            return vi;
        }

    }

    /**
     * Same row scheme as CastCategorySpinnerAdapter, reading religions live: name as text,
     * ReligionId as tag.
     */
    public class ReligionSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ReligionSpinnerAdapter() {
            inflater = (LayoutInflater) context7
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return religions.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(religions.get(position).getReligion());
            text.setTag(religions.get(position).getReligionId());
            text.setTypeface(fontUtility.getDefaultFont());
            return vi;
        }

    }

    /**
     * Same row scheme over occupations: the occupation name as text and its id as tag, which
     * becomes occupationId when selected.
     */
    public class OccupationSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public OccupationSpinnerAdapter() {
            inflater = (LayoutInflater) context7
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return occupations.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(occupations.get(position).getOccupationName());
            text.setTag(occupations.get(position).getOccupationId());
            text.setTypeface(fontUtility.getDefaultFont());
            return vi;
        }

    }

    /**
     * Differs from the other spinner adapters only in using listitem_dropdown for the open list;
     * both the closed and the dropdown views carry the relation name as text and its id as tag.
     */
    public class RelationSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public RelationSpinnerAdapter() {
            inflater = (LayoutInflater) context7
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return relations.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getDropDownView(
                int position, View cnvtView, ViewGroup prnt) {
            View vi = inflater.inflate(R.layout.listitem_dropdown, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(relations.get(position).getRelation());
            text.setTag(relations.get(position).getRelationId());
            text.setTypeface(fontUtility.getDefaultFont());
            return vi;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) vi.findViewById(R.id.tv_spinner);
            text.setText(relations.get(position).getRelation());
            text.setTag(relations.get(position).getRelationId());
            text.setTypeface(fontUtility.getDefaultFont());
            return vi;
        }

    }

    /**
     * Runs one pincode lookup for searchPincode, which blocks on get(). The parsed reply is stored
     * in the fragment-level pincodeData and also returned, so a cancelled or failed search hands
     * back the previous reply instead.
     */
    public class PincodeSearchTask extends AsyncTask<String, Void, Auto_Pincode_Data> {

        long startTime;
        String lastResponse = "";

        @Override
        protected Auto_Pincode_Data doInBackground(String... params) {

            Bundle bundle = new Bundle();
            // The analytics event is logged before any isActive check, so this search logs even
            // while the fragment is stopped; the city and cast tasks log only when active.
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getPincodeUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);
            try {
                String url = ServiceConfig.getPincodeUrl;
                // ServiceConfig.getPincodeParams is formatted with the typed query as its only
                // argument.
                String parameters = String.format(ServiceConfig.getPincodeParams, params[0]);
                lastResponse = apiUtility.postData(url, parameters);
                com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                gson.setDateFormat("M/d/yy hh:mm a");

                com.google.gson.Gson GsonResponse = gson.create();
                AppLogger.logDebug("obj_Result", "" + lastResponse);
                // The cancel check comes after the network call, so a cancelled search still waits
                // for its reply and only skips parsing; it returns the previous pincodeData
                // unchanged.
                if (isCancelled()) {
                    AppLogger.logDebug("cancle", "cancl");
                    return pincodeData;
                }
                // Parsing is skipped while inactive, which keeps the old result; a reply Gson
                // cannot parse throws into the catch, which also returns the old result.
                if (isActive) {
                    pincodeData = GsonResponse.fromJson(lastResponse, Auto_Pincode_Data.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }
            return pincodeData;
        }

        @Override
        protected void onPreExecute() {

            startTime = System.currentTimeMillis();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_Pincode_Data result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Same pattern as PincodeSearchTask for city names, except that everything, including the
     * analytics event, is skipped while inactive and the previous cityData is returned.
     */
    public class CitySearchTask extends AsyncTask<String, Void, Auto_City_Data> {

        long startTime;
        String lastResponse = "";

        @Override
        protected Auto_City_Data doInBackground(String... params) {
            try {
                if (isActive) {
                    Bundle bundle = new Bundle();
                    bundle.putString("screenId", CityFragment.class.getSimpleName());
                    bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getCityUrl);
                    analytics.logEvent("Edit_Parent_Profile", bundle);

                    String url = ServiceConfig.getCityUrl;
                    String parameters = String.format(ServiceConfig.getCityParams, params[0]);
                    lastResponse = apiUtility.postData(url, parameters);
                    com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                    gson.setDateFormat("M/d/yy hh:mm a");

                    com.google.gson.Gson GsonResponse = gson.create();
                    AppLogger.logDebug("obj_Result", "" + lastResponse);
                    if (isCancelled()) {
                        AppLogger.logDebug("cancle", "cancl");
                        return cityData;
                    }
                    if (isActive) {
                        cityData = GsonResponse.fromJson(lastResponse.toString(), Auto_City_Data.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }
            return cityData;

        }

        @Override
        protected void onPreExecute() {

            startTime = System.currentTimeMillis();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_City_Data result) {
            super.onPostExecute(result);

        }


    }

    /**
     * Same pattern as CitySearchTask for cast names, keeping its result in the shared castData
     * field.
     */
    public class CastSearchTask extends AsyncTask<String, Void, Auto_Cast_Data> {

        long startTime;
        String lastResponse = "";

        @Override
        protected Auto_Cast_Data doInBackground(String... params) {
            try {
                if (isActive) {
                    Bundle bundle = new Bundle();
                    bundle.putString("screenId", CityFragment.class.getSimpleName());
                    bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.castUrl);
                    analytics.logEvent("Edit_Parent_Profile", bundle);

                    String url = ServiceConfig.castUrl;
                    // The cast lookup is scoped by the board id as well as the typed query, passed
                    // in that order to castParams.
                    String parameters = String.format(ServiceConfig.castParams, preferenceUtility.getBoardId(), params[0]);
                    lastResponse = apiUtility.postData(url, parameters);
                    com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                    gson.setDateFormat("M/d/yy hh:mm a");

                    com.google.gson.Gson GsonResponse = gson.create();
                    AppLogger.logDebug("obj_Result", "" + lastResponse);
                    if (isCancelled()) {
                        AppLogger.logDebug("cancle", "cancl");
                        return castData;
                    }
                    if (isActive) {
                        castData = GsonResponse.fromJson(lastResponse.toString(), Auto_Cast_Data.class);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppLogger.logDebug("e_b_e", "most eerr");
            }
            return castData;

        }

        @Override
        protected void onPreExecute() {

            startTime = System.currentTimeMillis();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Auto_Cast_Data result) {
            super.onPostExecute(result);

        }


    }

    /**
     * Cancels any earlier pincode task, starts a new one and waits on get(), so the calling thread
     * is blocked until the reply has been parsed. While inactive no request is made and the cached
     * pincodeData is returned. Any exception from execute or get, including interruption, also
     * returns the cached value.
     */
    final Auto_Pincode_Data searchPincode(Context context, String query) {
        try {
            if (isActive) {
                if (pincodeTask != null) {
                    pincodeTask.cancel(true);
                    AppLogger.logDebug("hay c", "hey c");
                }
                pincodeTask = new PincodeSearchTask();
                return pincodeTask.execute(new String[]{query}).get();
            }
            return pincodeData;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return pincodeData;
        }
    }

    /**
     * Same cancel, start and wait sequence as searchPincode, using cityTask and falling back to
     * the cached cityData.
     */
    final Auto_City_Data searchCity(Context context, String query) {
        try {
            if (isActive) {
                if (cityTask != null) {
                    cityTask.cancel(true);
                }
                cityTask = new CitySearchTask();
                return cityTask.execute(new String[]{query}).get();
            }
            return cityData;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return cityData;
        }
    }

    /**
     * Same cancel, start and wait sequence as searchPincode, using castTask and falling back to
     * the cached castData.
     */
    final Auto_Cast_Data searchCast(Context context, String query) {
        try {
            if (isActive) {
                if (castTask != null) {
                    castTask.cancel(true);
                }
                castTask = new CastSearchTask();
                return castTask.execute(new String[]{query}).get();
            }
            return castData;
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
            return castData;
        }
    }

    /**
     * cityData starts null and no method of this class assigns it, so getCount and getItem assume
     * a result has been stored in it before the dropdown asks for rows. Each getFilter call
     * creates a new CityFilter3 around this adapter, and getFragment exposes the enclosing
     * fragment.
     */
    public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
        Auto_City_Data cityData;
        Context context;

        CityFragment getFragment() {
            return CityFragment.this;
        }

        public CityAutoCompleteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cityData.Result.size();
        }

        @Override
        public Auto_City_Data.Result getItem(int position) {
            return cityData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: only a null convertView is inflated, and the label text is
            // rewritten on every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabel = (TextView) convertView.findViewById(R.id.customerNameLabel);
            customerNameLabel.setText(getItem(position).City);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new CityFilter3(this);
            return filter;
        }
    }

    /**
     * Same structure as CityAutoCompleteAdapter over castData, with AutoCastFilter as its filter
     * and rows showing the Cast value; castData must be assigned before any rows are requested.
     */
    public class CastAutoCompleteAdapter extends BaseAdapter implements Filterable {
        Auto_Cast_Data castData;
        Context context;
        final CityFragment cityFragment = CityFragment.this;

        public CastAutoCompleteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new AutoCastFilter(this);
            return filter;
        }

        @Override
        public int getCount() {
            return castData.Result.size();
        }

        @Override
        public Auto_Cast_Data.Result getItem(int position) {
            return castData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabel = (TextView) convertView.findViewById(R.id.customerNameLabel);
            customerNameLabel.setText(getItem(position).Cast);
            return convertView;
        }
    }

    /**
     * Same structure over pincodeData, with PincodeFilter3 as its filter and rows showing the
     * Pincode value; pincodeData must be assigned before any rows are requested.
     */
    public class PincodeAutoCompleteAdapter extends BaseAdapter implements Filterable {
        Auto_Pincode_Data pincodeData;
        Context context;
        final CityFragment owner = CityFragment.this;

        public PincodeAutoCompleteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pincodeData.Result.size();
        }

        @Override
        public Auto_Pincode_Data.Result getItem(int position) {
            return pincodeData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }
            TextView customerNameLabel = (TextView) convertView.findViewById(R.id.customerNameLabel);
            customerNameLabel.setText(getItem(position).Pincode);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            Filter filter = new PincodeFilter3(this);
            return filter;
        }
    }

    // Disabilities dialog
    public void showDisabilitiesDialog() {

        // The dialog is shown first and its six checkboxes are looked up afterwards. A box is
        // ticked when selectedDisabilities contains its label with exactly this spelling.
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.divyang_dialog);
        dialog.setTitle("Disabilities");
        dialog.show();
        final CheckBox Physical_disability = (CheckBox) dialog.findViewById(R.id.chk_Physical_Disa);
        final CheckBox Visual_disability = (CheckBox) dialog.findViewById(R.id.chk_Visual_Disa);
        final CheckBox Hearing_disability = (CheckBox) dialog.findViewById(R.id.chk_Hearing_Disa);
        final CheckBox ment_disability = (CheckBox) dialog.findViewById(R.id.chk_Mental_Disa);
        final CheckBox Intell_disability = (CheckBox) dialog.findViewById(R.id.chk_Intelle_Disa);
        final CheckBox Learning_Disa = (CheckBox) dialog.findViewById(R.id.chk_Learing_Disa);
        // The loop repeats the same six contains checks once per entry, so the outcome is the same
        // as one pass, and an empty list ticks nothing.
        for (int i = 0; i < selectedDisabilities.size(); i++) {
            if (selectedDisabilities.contains("Physical Disabilites"))
                Physical_disability.setChecked(true);
            if (selectedDisabilities.contains("Visual Disabilites"))
                Visual_disability.setChecked(true);
            if (selectedDisabilities.contains("Hearing Disabilites"))
                Hearing_disability.setChecked(true);
            if (selectedDisabilities.contains("Mental Health Disabilites"))
                ment_disability.setChecked(true);
            if (selectedDisabilities.contains("Intellectual Disabilites"))
                Intell_disability.setChecked(true);
            if (selectedDisabilities.contains("Learning Disabilites"))
                Learning_Disa.setChecked(true);
        }
    }

    /**
     * Uploads the file at selectedImagePath, sending board, parent, student, hashed GUID and year
     * twice: as format arguments in the parameter string and as name/value pairs. The GUID always
     * goes through apiUtility.md5 before it is sent.
     */
    private class ProfileImageUploadTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("BoardId");
            paramsValue.add(preferenceUtility.getBoardId());
            paramsName.add("ParentId");
            paramsValue.add(preferenceUtility.getParentId());
            paramsName.add("StudentId");
            paramsValue.add(preferenceUtility.getStudentId());
            paramsName.add("GUId");
            paramsValue.add(apiUtility.md5(preferenceUtility.getGuid()));
            paramsName.add("YearId");
            paramsValue.add(preferenceUtility.getYearId());

            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.parentProfilePhotoUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            return apiUtility.uploadFiles(ServiceConfig.parentProfilePhotoUrl,
                    String.format(ServiceConfig.parentProfilePhotoParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()),
                    new String[]{selectedImagePath},
                    paramsName, paramsValue);
        }

        @Override
        protected void onPreExecute() {
            // The save button's animation doubles as the upload indicator; neither it nor the
            // loader is touched while the fragment is inactive.
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
                if (saveButtonProgress != null) {
                    saveButtonProgress.startAnimation();
                }
            }
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // While inactive the reply is dropped, including the loader and button reset. A null
            // reply or one without a Message field shows nothing to the user.
            if (isActive) {
                if (saveButtonProgress != null) {
                    saveButtonProgress.revertAnimation();
                }
                loader.setVisibility(View.GONE);
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (isActive) {
                            dialogUtility.showMessage("" + jsonObject.getString("Message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Fetches the board's occupations. On success the list is replaced, a "Select Occupation"
     * placeholder with id "0" goes to index 0, a new adapter is set, and the stored occupation is
     * selected and locked. A null or empty reply, or an empty parentProfiles, ends in the catch,
     * and profileLoaded is set true in every case.
     */
    class OccupationLoadTask extends AsyncTask<String, String, String> {

        Religion_Category_Data religionCategoryData = new Religion_Category_Data();

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.occupationsUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            return apiUtility.postData(ServiceConfig.occupationsUrl, String.format(ServiceConfig.occupationsParams,
                    preferenceUtility.getBoardId()));
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                if (!result.equalsIgnoreCase("")) {
                    AppLogger.logDebug("result", "" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        com.google.gson.Gson gson = new com.google.gson.Gson();
                        // Gson needs the full generic type to build a list of Occupation_Model;
                        // OccupationTypeCapture's getType supplies the Type passed to fromJson.
                        Type type = new OccupationTypeCapture(this).getType();
                        occupations = (ArrayList) gson.fromJson(jsonObject.getString("Result"), type);
                        AppLogger.logDebug("occupation_models", "" + occupations.size());
                        Occupation_Model obj = new Occupation_Model();
                        obj.setOccupationId("0");
                        obj.setOccupationName("Select Occupation");
                        occupations.add(0, obj);

                        OccupationSpinnerAdapter occupationAdapter = new OccupationSpinnerAdapter();
                        occupationSpinner.setAdapter(occupationAdapter);
                        // An empty parentProfiles list throws here, after the adapter is already
                        // set, so the list still appears but nothing is selected or locked.
                        if (!parentProfiles.get(0).getParentOccupation().equals("")) {

                            if (occupations.size() > 0) {
                                // Every matching index is selected in turn, so with duplicate
                                // names the last match wins; the comparison ignores case.
                                for (int i = 0; i < occupations.size(); i++) {
                                    if (parentProfiles.get(0).getParentOccupation().equalsIgnoreCase(occupations.get(i).getOccupationName())) {
                                        occupationSpinner.setSelection(i);
                                        occupationSpinner.setEnabled(false);
                                    }
                                }
                            }
                        } else {
                            occupationSpinner.setSelection(0);
                            occupationSpinner.setEnabled(true);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            profileLoaded = true;
        }

    }

    /**
     * Posts with empty parameters. On success the relation list is rebuilt from RelationId and
     * Relation pairs with defaultRelation at index 0; on failure the server Message is shown. A
     * new adapter is installed whenever the reply is non-null, and exceptions from the selection
     * step are ignored.
     */
    private class RelationLoadTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getRelationUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            return apiUtility.postData(ServiceConfig.getRelationUrl, "");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            AppLogger.logDebug("result", "-" + result);
            if (result != null) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getBoolean("Success")) {
                        // relations is cleared only on success, so a failure reply keeps whatever
                        // list was there before.
                        relations.clear();
                        JSONArray obtArray = jsonObject1.getJSONArray("Result");
                        for (int i1 = 0; i1 < obtArray.length(); i1++) {
                            JSONObject obtObj = obtArray.getJSONObject(i1);
                            Relation_Model rlo = new Relation_Model();
                            rlo.setRelationId(obtObj.getString("RelationId"));
                            rlo.setRelation(obtObj.getString("Relation"));
                            relations.add(rlo);
                        }
                        if (!relations.contains(defaultRelation))
                            relations.add(0, defaultRelation);
                    } else {
                        dialogUtility.showMessage("" + jsonObject1.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The adapter is set even after a failure message, showing whatever relations
                // currently holds, which may be empty.
                relationSpinner.setAdapter(new RelationSpinnerAdapter());
                try {
                    if (!parentProfiles.get(0).getRelation().equals("") && parentProfiles.get(0).getRelation().trim().length() > 0) {

                        if (relations.size() > 0) {
                            for (int i = 0; i < relations.size(); i++) {
                                if (parentProfiles.get(0).getRelation().equalsIgnoreCase(relations.get(i).getRelation())) {
                                    relationSpinner.setSelection(i);
                                    relationSpinner.setEnabled(false);
                                }
                            }
                        }
                    } else {
                        relationSpinner.setSelection(0);
                        relationSpinner.setEnabled(true);
                    }
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * One reply carries both the religion and caste category lists. Each list gets its placeholder
     * first so index 0 is the select entry, and server entries follow in reply order. Adapters and
     * selections are applied only while active, and profileLoaded is set true afterwards whatever
     * happened.
     */
    private class ReligionCategoryLoadTask extends AsyncTask<String, String, String> {

        Religion_Category_Data religionCategoryData = new Religion_Category_Data();

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.religionCastCategoryUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            return apiUtility.postData(ServiceConfig.religionCastCategoryUrl, String.format(ServiceConfig.emptyString));
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // Both lists are emptied before the isActive check, so a reply that arrives while
                // inactive leaves them empty until the next load.
                religions.clear();
                castCategories.clear();
                if (isActive) {
                    CastCategory_Model cObj = new CastCategory_Model();
                    cObj.setCastCategory(getString(R.string.selectCategory));
                    cObj.setCastCategoryId("0");
                    castCategories.add(cObj);

                    Religion_Model obj = new Religion_Model();
                    obj.setReligion(getString(R.string.selectReligion));
                    obj.setReligionId("0");
                    religions.add(obj);
                    com.google.gson.GsonBuilder gson = new com.google.gson.GsonBuilder();
                    gson.setDateFormat("M/d/yy hh:mm a");
                    religionCategoryData = gson.create().fromJson(result.toString(), Religion_Category_Data.class);
                    // Success is read as a string and compared with "true" ignoring case, unlike
                    // the boolean Success read by the other tasks; a null result throws before
                    // this point, after the placeholders were added but before any adapter is set.
                    if (religionCategoryData != null && religionCategoryData.Success.equalsIgnoreCase("true")) {
                        for (int j = 0; j < religionCategoryData.ResultReligion.size(); j++) {
                            Religion_Model rlo = new Religion_Model();
                            rlo.setReligion(religionCategoryData.ResultReligion.get(j).Religion);
                            rlo.setReligionId(religionCategoryData.ResultReligion.get(j).ReligionId);
                            religions.add(rlo);
                        }
                        for (int k = 0; k < religionCategoryData.ResultCastCategory.size(); k++) {
                            CastCategory_Model Calo = new CastCategory_Model();
                            Calo.setCastCategory(religionCategoryData.ResultCastCategory.get(k).CastCategory);
                            Calo.setCastCategoryId(religionCategoryData.ResultCastCategory.get(k).CastCategoryId);
                            castCategories.add(Calo);
                        }
                    }
                    // Selection here leaves the spinners' enabled state alone, so they stay
                    // disabled as initViews set them.
                    religionSpinner.setAdapter(new ReligionSpinnerAdapter());
                    castCategorySpinner.setAdapter(new CastCategorySpinnerAdapter());

                    if (!parentProfiles.get(0).getReligion().equals("")) {
                        for (int i = 0; i < religions.size(); i++) {
                            if (religions.get(i).getReligion().equalsIgnoreCase(parentProfiles.get(0).getReligion())) {
                                religionSpinner.setSelection(i);
                            }
                        }
                    }

                    if (!parentProfiles.get(0).getCastCategory().equals("")) {
                        for (int i = 0; i < castCategories.size(); i++) {
                            if (castCategories.get(i).getCastCategory().equalsIgnoreCase(parentProfiles.get(0).getCastCategory())) {
                                castCategorySpinner.setSelection(i);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            profileLoaded = true;
        }

        @Override
        protected void onPreExecute() {

        }

    }

    /**
     * Requests the parent profile, passing the last sync time stored for "ParentProfile". On
     * success the returned profile and the reply's SyncDateTime are saved and the form is refilled
     * from the database; a "Logout" message hands over to LogoutRedirectAlt2.
     */
    class ParentProfileLoadTask extends AsyncTask<String, String, String> {
        final CityFragment owner = CityFragment.this;

        @Override
        protected String doInBackground(String... params) {
            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.parentProfileUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            // The GUID is hashed with apiUtility.md5 here as well, as in each request in this
            // class that sends it.
            return apiUtility.postData(ServiceConfig.parentProfileUrl, String.format(ServiceConfig.parentProfileParams,
                    preferenceUtility.getBoardId(),
                    preferenceUtility.getParentId(),
                    preferenceUtility.getStudentId(),
                    databaseHelper.getSyncDateTime("ParentProfile"),
                    apiUtility.md5(preferenceUtility.getGuid()),
                    preferenceUtility.getYearId()));
        }

        @Override
        protected void onPreExecute() {
            if (isActive) {
                loader.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPostExecute(String result) {


            try {
                // The loader is hidden without checking isActive; an empty reply skips straight to
                // resetting profileLoaded.
                loader.setVisibility(View.GONE);
                if (!result.equalsIgnoreCase("")) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("Success")) {
                        // The Result string becomes a ParentProfile that is saved with the reply's
                        // SyncDateTime; populateFields then reads it back through databaseHelper
                        // rather than using this object directly.
                        ParentProfile parentProfile = new com.google.gson.Gson().fromJson(jsonObject.getString("Result"), ParentProfile.class);
                        databaseHelper.saveParentProfile(parentProfile, jsonObject.getString("SyncDateTime"));
                        if (isActive) {
                            populateFields();
                        }
                    } else if (jsonObject.getString("Message").equals("Logout")) {
                        new Handler().postDelayed(new LogoutRedirectAlt2(this), 0);
                    } else {
                        jsonObject.getString("Message").equals("Access Denied");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reset even after a JSON error so the next fetchProfileIfConnected call can start a
            // fetch again.
            profileLoaded = true;
        }

    }

    /**
     * Hides the keyboard, then, only when online, copies every text input into its string field
     * and validates before starting ProfileSaveTask. Salutation, gender, blood group and the ids
     * are not read here; they hold whatever onItemSelected last stored.
     */
    public void saveProfile() {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(submitButtonProgress.getWindowToken(), 0);
        if (networkStatus.isConnected()) {
            firstName = firstNameInput.getText().toString();
            middleName = middleNameInput.getText().toString();
            lastName = lastNameInput.getText().toString();
            dateOfBirth = dobText.getText().toString();
            // A date not already in dd-MM-yyyy form is passed to AppUtils.convertDateFormat with
            // dd/MM/yyyy as its source pattern and dd-MM-yyyy as its target, so a value shown by
            // formatDate as 07/03/1985 is reformatted before sending; an empty date is sent empty.
            if (!dateOfBirth.equals("")) {
                if (!AppUtils.isValidDate("dd-MM-yyyy", dateOfBirth)) {
                    dateOfBirth = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", dateOfBirth);
                }
            }
            mobileNumber = mobileInput.getText().toString();
            additionalMobileNumber = additionalMobileInput.getText().toString();
            anniversaryDate = anniversaryText.getText().toString();
            if (!anniversaryDate.equals("")) {
                if (!AppUtils.isValidDate("dd-MM-yyyy", anniversaryDate)) {
                    anniversaryDate = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", anniversaryDate);
                }
            }
            address1 = address1Input.getText().toString();
            address2 = address2Input.getText().toString();
            landmark = landmarkInput.getText().toString();
            city = cityField.getText().toString();
            state = stateInput.getText().toString();
            country = countryInput.getText().toString();
            pincode = relationField.getText().toString();
            wlAddress1 = wlAddress1Input.getText().toString();
            wlAddress2 = wlAddress2Input.getText().toString();
            wlLandmark = wlLandmarkInput.getText().toString();
            wlCity = pincodeField.getText().toString();
            wlState = wlStateInput.getText().toString();
            wlCountry = wlCountryInput.getText().toString();
            wlPincode = wlPincodeField.getText().toString();
            emailId = emailInput.getText().toString();
            aadhaarNumber = aadhaarInput.getText().toString();
            panNumber = panInput.getText().toString();
            bankAccountNumber = bankAccountInput.getText().toString();
            bankName = bankNameInput.getText().toString();
            nameInBank = nameInBankInput.getText().toString();
            companyName = companyNameInput.getText().toString();
            castName = castField.getText().toString();

            // The checkbox states become "1" or "0", the same strings populateFields reads back
            // from the stored profile.
            if (sameAsChildCastBox.isChecked()) {
                sameAsChildCast = "1";
            } else {
                sameAsChildCast = "0";
            }

            if (sameAsChildAddressBox.isChecked()) {
                sameAsChildAddress = "1";
            } else {
                sameAsChildAddress = "0";
            }

            // validateForm returns the literal "true" for a valid form; any other string is the
            // message shown instead of saving.
            String validationMessage = validateForm();

            if (validationMessage.equalsIgnoreCase("true")) {
                submitButtonProgress.startAnimation();
                new ProfileSaveTask().execute(new String[]{});
            } else {
                dialogUtility.showMessage(validationMessage);
            }
        } else {
            dialogUtility.showMessage(getString(com.telvifen.prkhatiwala.parent.R.string.no_network));
        }
    }

    /**
     * Posts the edited profile with the values prepared by saveProfile and onItemSelected, then
     * reports the server's message.
     */
    class ProfileSaveTask extends AsyncTask<String, String, String> {
        final CityFragment cityFragment = CityFragment.this;

        @Override
        protected String doInBackground(String... params) {
            // Encoding the text fields in place does not build up across repeated saves only
            // because saveProfile refills them from the inputs before each run.
            String salutation = CityFragment.this.salutation, bloodGroup = CityFragment.this.bloodGroup, occupationId = CityFragment.this.occupationId,
                    relationId = CityFragment.this.relationId, religionId = CityFragment.this.religionId, castCategoryId = CityFragment.this.castCategoryId;
            try {
                // Encoded values replace the text fields themselves; spinner values are encoded
                // into local copies. Both the format string and the name/value lists below
                // therefore receive the encoded form.
                salutation = URLEncoder.encode(salutation, "UTF-8");
                firstName = URLEncoder.encode(firstName, "UTF-8");
                middleName = URLEncoder.encode(middleName, "UTF-8");
                lastName = URLEncoder.encode(lastName, "UTF-8");
                bloodGroup = URLEncoder.encode(bloodGroup, "UTF-8");
                address1 = URLEncoder.encode(address1, "UTF-8");
                address2 = URLEncoder.encode(address2, "UTF-8");
                landmark = URLEncoder.encode(landmark, "UTF-8");
                city = URLEncoder.encode(city, "UTF-8");
                state = URLEncoder.encode(state, "UTF-8");
                country = URLEncoder.encode(country, "UTF-8");
                pincode = URLEncoder.encode(pincode, "UTF-8");
                wlAddress1 = URLEncoder.encode(wlAddress1, "UTF-8");
                wlAddress2 = URLEncoder.encode(wlAddress2, "UTF-8");
                wlLandmark = URLEncoder.encode(wlLandmark, "UTF-8");
                wlCity = URLEncoder.encode(wlCity, "UTF-8");
                wlState = URLEncoder.encode(wlState, "UTF-8");
                wlCountry = URLEncoder.encode(wlCountry, "UTF-8");
                wlPincode = URLEncoder.encode(wlPincode, "UTF-8");
                emailId = URLEncoder.encode(emailId, "UTF-8");
                occupationId = URLEncoder.encode(occupationId, "UTF-8");
                relationId = URLEncoder.encode(relationId, "UTF-8");
                // Encoding leaves "0" unchanged, so the placeholder relation is sent as an empty
                // value.
                if (relationId.equalsIgnoreCase("0")) {
                    relationId = "";
                }
                companyName = URLEncoder.encode(companyName, "UTF-8");
                aadhaarNumber = URLEncoder.encode(aadhaarNumber, "UTF-8");
                panNumber = URLEncoder.encode(panNumber, "UTF-8");
                bankAccountNumber = URLEncoder.encode(bankAccountNumber, "UTF-8");
                bankName = URLEncoder.encode(bankName, "UTF-8");
                nameInBank = URLEncoder.encode(nameInBank, "UTF-8");
                religionId = URLEncoder.encode(religionId, "UTF-8");
                castCategoryId = URLEncoder.encode(castCategoryId, "UTF-8");
                castName = URLEncoder.encode(castName, "UTF-8");
                additionalMobileNumber = URLEncoder.encode(additionalMobileNumber, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // The name/value lists mirror the format arguments below. Gender, both dates and the
            // same-as-child flags go out as they are, without URL encoding.
            ArrayList<String> paramsName = new ArrayList<String>();
            ArrayList<String> paramsValue = new ArrayList<String>();

            paramsName.add("BoardId");
            paramsValue.add(preferenceUtility.getBoardId());
            paramsName.add("ParentId");
            paramsValue.add(preferenceUtility.getParentId());
            paramsName.add("StudentId");
            paramsValue.add(preferenceUtility.getStudentId());
            paramsName.add("Salutation");
            paramsValue.add(salutation);
            paramsName.add("FirstName");
            paramsValue.add(firstName);
            paramsName.add("MiddleName");
            paramsValue.add(middleName);
            paramsName.add("LastName");
            paramsValue.add(lastName);
            paramsName.add("DOB");
            paramsValue.add(dateOfBirth);
            paramsName.add("AnniversaryDate");
            paramsValue.add(anniversaryDate);
            paramsName.add("Gender");
            paramsValue.add(gender);
            paramsName.add("BloodGroup");
            paramsValue.add(bloodGroup);
            paramsName.add("Address1");
            paramsValue.add(address1);
            paramsName.add("Address2");
            paramsValue.add(address2);
            paramsName.add("Landmark");
            paramsValue.add(landmark);
            paramsName.add("City");
            paramsValue.add(city);
            paramsName.add("State");
            paramsValue.add(state);
            paramsName.add("Country");
            paramsValue.add(country);
            paramsName.add("Pincode");
            paramsValue.add(pincode);
            paramsName.add("WLAddress1");
            paramsValue.add(wlAddress1);
            paramsName.add("WLAddress2");
            paramsValue.add(wlAddress2);
            paramsName.add("WLLandmark");
            paramsValue.add(wlLandmark);
            paramsName.add("WLCity");
            paramsValue.add(wlCity);
            paramsName.add("WLState");
            paramsValue.add(wlState);
            paramsName.add("WLCountry");
            paramsValue.add(wlCountry);
            paramsName.add("WLPincode");
            paramsValue.add(wlPincode);
            paramsName.add("EmailId");
            paramsValue.add(emailId);
            paramsName.add("Occupation");
            paramsValue.add(occupationId);
            paramsName.add("Relation");
            paramsValue.add(relationId);
            paramsName.add("CompanyName");
            paramsValue.add(companyName);
            paramsName.add("AdharCardNumber");
            paramsValue.add(aadhaarNumber);
            paramsName.add("PanCardNumber");
            paramsValue.add(panNumber);
            paramsName.add("BankAccountNumber");
            paramsValue.add(bankAccountNumber);
            paramsName.add("BankName");
            paramsValue.add(bankName);
            paramsName.add("NameInBank");
            paramsValue.add(nameInBank);
            paramsName.add("ReligionId");
            paramsValue.add(religionId);
            paramsName.add("CastCategoryId");
            paramsValue.add(castCategoryId);
            paramsName.add("Cast");
            paramsValue.add(castName);
            paramsName.add("SameAsChildForCast");
            paramsValue.add(sameAsChildCast);
            paramsName.add("SameAsChildForAddress");
            paramsValue.add(sameAsChildAddress);
            paramsName.add("AdditionalContactNumber");
            paramsValue.add(additionalMobileNumber);
            paramsName.add("GUId");
            paramsValue.add(apiUtility.md5(preferenceUtility.getGuid()));
            paramsName.add("YearId");
            paramsValue.add(preferenceUtility.getYearId());

            Bundle bundle = new Bundle();
            bundle.putString("screenId", CityFragment.class.getSimpleName());
            bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.parentProfilePageUrl);
            analytics.logEvent("Edit_Parent_Profile", bundle);

            // uploadFiles receives an empty file array, so the profile goes through the same
            // helper as the photo upload without attaching any file.
            return apiUtility.uploadFiles(ServiceConfig.parentProfilePageUrl,
                    String.format(ServiceConfig.parentProfileUpdateParams,
                            preferenceUtility.getBoardId(),
                            preferenceUtility.getParentId(),
                            preferenceUtility.getStudentId(),
                            salutation, firstName, middleName, lastName, dateOfBirth, anniversaryDate, gender, bloodGroup, address1, address2, landmark, city, state, country,
                            pincode, wlAddress1, wlAddress2, wlLandmark, wlCity, wlState, wlCountry, wlPincode, emailId, occupationId, relationId, companyName, aadhaarNumber, panNumber,
                            bankAccountNumber, bankName, nameInBank, religionId, castCategoryId, castName, sameAsChildCast, sameAsChildAddress, additionalMobileNumber,
                            apiUtility.md5(preferenceUtility.getGuid()),
                            preferenceUtility.getYearId()),
                    new String[]{},
                    paramsName, paramsValue);
        }

        @Override
        protected void onPreExecute() {
            // The loader and button animation start only while active; the reply handler below
            // hides the loader without checking isActive.
            if (isActive) {
                submitButtonProgress.startAnimation();
                loader.setVisibility(View.VISIBLE);
            }
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                loader.setVisibility(View.GONE);

                if (result != null) {
                    JSONObject jsonObject = new JSONObject(result);
                    dialogUtility.showMessage("" + jsonObject.getString("Message"));

                    if (jsonObject.getBoolean("Success")) {
                        submitButtonProgress.doneLoadingAnimation(primaryColor, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        new Handler().postDelayed(new ReplaceFragmentRunnable(this), 1000);
                    } else {
                        submitButtonProgress.revertAnimation();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy in the English locale, e.g. 2001-12-25 becomes 25/12/2001.
     * DateFormat.parse ignores text after the matched date, so 2001-12-25T00:00:00 gives the same
     * result; an unparseable value returns an empty string.
     */
    public String formatDate(String selectedDate) {
        String outputDate;
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date dateObj = inputFormat.parse(selectedDate);
            outputDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(dateObj);
        } catch (final ParseException e) {
            e.printStackTrace();
            outputDate = "";
        }
        return outputDate;
    }

    /**
     * Offline it shows the no-network message instead of the dialog. Online it offers Gallery,
     * Camera and Cancel, each handled by a listener class built with this fragment.
     */
    public void showPhotoChooser() {
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(saveButtonProgress.getWindowToken(), 0);
        if (networkStatus.isConnected()) {

            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.attachment).toString().toUpperCase());
            builder.setMessage(getString(R.string.photoSelectionMessgae));
            builder.setPositiveButton("Gallery", new PositiveDialogListener(this));
            builder.setNegativeButton("Camera", new NegativeDialogListener(this));
            builder.setNeutralButton("Cancel", new EmptyDialogListener(this));
            builder.show();
        } else {
            dialogUtility.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * The dialog opens on calendar's date, the view's creation date, and cannot go past today.
     * Passing the dialog itself as the button listener keeps DatePickerDialog's own handling,
     * where the positive button reports the date to dobListener, while showing the app's OK and
     * Cancel strings.
     */
    public void showDatePicker() {
        if (getActivity().getCurrentFocus() != null) {
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates, dobListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        dialog.show();
    }

    /**
     * Same as showDatePicker but reports to annivListener; the cap at today applies to
     * anniversaries too.
     */
    public void showAnniversaryDatePicker() {
        if (getActivity().getCurrentFocus() != null) {
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates, annivListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        dialog.show();
    }

    /**
     * Clears fabMenuOpen, then replaces the container with a new DetailOwner, sliding in from the
     * right and adding the change to the back stack so Back returns here. The four open methods
     * below follow the same steps with a different fragment class, all using "MainActivity" as tag
     * and back-stack name.
     */
    void openProfileScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        DetailOwner divisionFragment = new DetailOwner();
        fragmentTransaction.setCustomAnimations(com.telvifen.prkhatiwala.parent.R.anim.slide_from_right, com.telvifen.prkhatiwala.parent.R.anim.slide_to_left);
        fragmentTransaction.replace(com.telvifen.prkhatiwala.parent.R.id.container, divisionFragment, "MainActivity");
        fragmentTransaction.addToBackStack("MainActivity");
        fragmentTransaction.commit();
    }

    void openStudentProfileScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 divisionFragment = new StudentProfileFragment2();
        fragmentTransaction.setCustomAnimations(com.telvifen.prkhatiwala.parent.R.anim.slide_from_right, com.telvifen.prkhatiwala.parent.R.anim.slide_to_left);
        fragmentTransaction.replace(com.telvifen.prkhatiwala.parent.R.id.container, divisionFragment, "MainActivity");
        fragmentTransaction.addToBackStack("MainActivity");
        fragmentTransaction.commit();
    }

    void openProfileEditScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileEditFragment divisionFragment = new ProfileEditFragment();
        fragmentTransaction.setCustomAnimations(com.telvifen.prkhatiwala.parent.R.anim.slide_from_right, com.telvifen.prkhatiwala.parent.R.anim.slide_to_left);
        fragmentTransaction.replace(com.telvifen.prkhatiwala.parent.R.id.container, divisionFragment, "MainActivity");
        fragmentTransaction.addToBackStack("MainActivity");
        fragmentTransaction.commit();
    }

    void openSecondProfileScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileFragment2 divisionFragment = new ProfileFragment2();
        fragmentTransaction.setCustomAnimations(com.telvifen.prkhatiwala.parent.R.anim.slide_from_right, com.telvifen.prkhatiwala.parent.R.anim.slide_to_left);
        fragmentTransaction.replace(com.telvifen.prkhatiwala.parent.R.id.container, divisionFragment, "MainActivity");
        fragmentTransaction.addToBackStack("MainActivity");
        fragmentTransaction.commit();
    }

    void openTeacherSigninScreen() {
        fabMenuOpen = false;
        android.support.v4.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherSigninFragment divisionFragment = new TeacherSigninFragment();
        fragmentTransaction.setCustomAnimations(com.telvifen.prkhatiwala.parent.R.anim.slide_from_right, com.telvifen.prkhatiwala.parent.R.anim.slide_to_left);
        fragmentTransaction.replace(com.telvifen.prkhatiwala.parent.R.id.container, divisionFragment, "MainActivity");
        fragmentTransaction.addToBackStack("MainActivity");
        fragmentTransaction.commit();
    }

    /**
     * Opening shows the option row plus the student profile, child profile and self transport
     * entries, while change password and parent profile stay hidden; closing hides all six layouts
     * and restores the option icon.
     */
    void toggleFabMenu() {
        if (fabMenuOpen) {
            fabMenuOpen = false;
            fabOptionLayout1.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.GONE);
            editParentProfileLayout.setVisibility(View.GONE);
            editSelfTransportLayout.setVisibility(View.GONE);
            fabMenu.setImageResource(R.drawable.ic_fab_option);
        } else {
            fabMenuOpen = true;
            fabOptionLayout1.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.VISIBLE);
            editChildProfileLayout.setVisibility(View.VISIBLE);
            editParentProfileLayout.setVisibility(View.GONE);
            editSelfTransportLayout.setVisibility(View.VISIBLE);
            fabMenu.setImageResource(R.drawable.ic_fab_close);
        }
    }

    public void onDisabilitiesClick() {
        showDisabilitiesDialog();
    }

    /**
     * Copies the child's cast text and selects the child's religion and caste category by
     * case-insensitive name, which requires religions and castCategories to be loaded already, or
     * nothing is selected. Unticking resets both spinners to their placeholders and clears the
     * cast. The three inputs stay disabled in both cases.
     */
    void copyChildReligionCast() {
        if (sameAsChildCastBox.isChecked()) {
            castField.setText(studentProfile.getCast());
            if (!studentProfile.getCast().equals("")) {
                castField.setEnabled(false);
            }

            if (!studentProfile.getReligion().equals("") && studentProfile.getReligion().length() > 0) {
                for (int i = 0; i < religions.size(); i++) {
                    if (religions.get(i).Religion.equalsIgnoreCase(studentProfile.getReligion())) {
                        religionSpinner.setSelection(i);
                        religionSpinner.setEnabled(false);
                    }
                }
            } else {
                religionSpinner.setEnabled(false);
            }

            if (!studentProfile.getCastCategory().equals("") && studentProfile.getCastCategory().length() > 0) {
                for (int i = 0; i < castCategories.size(); i++) {
                    if (castCategories.get(i).CastCategory.equalsIgnoreCase(studentProfile.getCastCategory())) {
                        castCategorySpinner.setSelection(i);
                        castCategorySpinner.setEnabled(false);
                    }
                }
            } else {
                castCategorySpinner.setEnabled(false);
            }
        } else {
            religionSpinner.setSelection(0);
            castCategorySpinner.setSelection(0);
            castField.setText("");
            religionSpinner.setEnabled(false);
            castField.setEnabled(false);
            castCategorySpinner.setEnabled(false);
        }

    }

    /**
     * Copies the child's home address into the home inputs, with the pincode going into
     * relationField, or clears them when unticked. Only text changes; which inputs are enabled is
     * left as it was, and the workplace address is not touched.
     */
    void copyChildAddress() {
        if (sameAsChildAddressBox.isChecked()) {
            address1Input.setText(studentProfile.getAddress1());
            address2Input.setText(studentProfile.getAddress2());
            landmarkInput.setText(studentProfile.getLandmark());
            cityField.setText(studentProfile.getCityName());
            relationField.setText(studentProfile.getPincode());
            stateInput.setText(studentProfile.getStateName());
            countryInput.setText(studentProfile.getCountryName());
        } else {
            address1Input.setText("");
            address2Input.setText("");
            landmarkInput.setText("");
            cityField.setText("");
            relationField.setText("");
            stateInput.setText("");
            countryInput.setText("");
        }

    }

    /**
     * Switches between VISIBLE and GONE, so a hidden section frees its space; a section left
     * INVISIBLE counts as not visible and is shown. The next three methods toggle the other
     * sections the same way.
     */
    void toggleDaSection() {
        if (daSection.getVisibility() == View.VISIBLE) {
            daSection.setVisibility(View.GONE);
        } else {
            daSection.setVisibility(View.VISIBLE);
        }
    }

    void toggleGaSection() {
        if (gaSection.getVisibility() == View.VISIBLE) {
            gaSection.setVisibility(View.GONE);
        } else {
            gaSection.setVisibility(View.VISIBLE);
        }
    }

    void toggleAddressSection() {
        if (addressSection.getVisibility() == View.VISIBLE) {
            addressSection.setVisibility(View.GONE);
        } else {
            addressSection.setVisibility(View.VISIBLE);
        }
    }

    void toggleContactSection() {
        if (contactSection.getVisibility() == View.VISIBLE) {
            contactSection.setVisibility(View.GONE);
        } else {
            contactSection.setVisibility(View.VISIBLE);
        }
    }

    // Returns "true" when the form is valid, otherwise the first error message found
    public String validateForm() {

        // The name checks are computed first but returned last, so format errors take priority:
        // with an empty first name and the email "abc", the email message is returned. A missing
        // first name is reported before a missing last name.
        String validationMessage = firstName.equalsIgnoreCase("")
                ? getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterFirstName)
                : lastName.equalsIgnoreCase("")
                ? getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterLastName)
                : "true";

        // Email is optional; only a non-empty value is checked with FormValidator.
        if (emailId.length() > 0) {
            if (!FormValidator.isValidEmail(emailId)) {
                return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidEmailId);
            }
        }

        if (mobileNumber.length() > 0) {
            // A non-empty mobile number must pass FormValidator and be exactly ten characters
            // long, so a nine-digit 987654321 fails on length alone. The additional number below
            // follows the same rule with its own message.
            if (!FormValidator.isValidPhone(mobileNumber) || mobileNumber.length() != 10) {
                return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidMobileNumber);
            }
        }

        if (additionalMobileNumber.length() > 0) {
            if (!FormValidator.isValidPhone(additionalMobileNumber) || additionalMobileNumber.length() != 10) {
                return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidAdditionalMobileNumber);
            }
        }

        // Aadhaar is checked by length only: a non-empty value must be exactly twelve characters.
        if (!aadhaarNumber.equals("") && aadhaarNumber.length() != 12) {
            return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidAdharCardNumber);
        }

        // PAN is checked last and by length only, ten characters when non-empty; if it passes, the
        // earlier name check result is returned.
        return !panNumber.equals("") && panNumber.length() != 10
                ? getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidPanCardNumber) : validationMessage;
    }
}
