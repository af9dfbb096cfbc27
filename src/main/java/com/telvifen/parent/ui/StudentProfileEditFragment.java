/*
 * Lets a parent view and complete a student's profile. loadProfile reads the locally stored
 * StudentProfile into the form and locks every field that already holds a value.
 * ReligionCategoryLoadTask fills the religion and category spinners from the server. The pincode,
 * city and cast boxes get suggestions from fetch tasks that block their caller until the server
 * answers. On save, submitProfile copies the inputs into shared String fields, validates them and
 * starts ProfileSubmitTask, which URL-encodes most of them and posts the form. The isActive flag,
 * kept by onResume and onStop, stops loading and fetching while the fragment is stopped, and
 * initViews fixes the order of setup.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatTextView;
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
import com.telvifen.parent.common.MaskedEditText;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.data.Auto_Cast_Data;
import com.telvifen.parent.data.Auto_City_Data;
import com.telvifen.parent.data.Auto_Pincode_Data;
import com.telvifen.parent.data.Religion_Category_Data;
import com.telvifen.parent.model.CastCategory_Model;
import com.telvifen.parent.model.Religion_Model;
import com.telvifen.parent.model.StudentProfile;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fragment is itself the spinner listener for religion, category and gender. Blood group and
 * food use separate listener objects that receive this fragment, so the selected values reach the
 * shared String fields by two routes.
 */
public class StudentProfileEditFragment extends BaseFragment2 implements AdapterView.OnItemSelectedListener {

    /**
     * Activity context captured in onCreateView; the spinner adapters and the subject dialog's
     * checkboxes inflate and build views with it, so it must be set before either runs.
     */
    private Context context6;
    View rootView;
    Spinner bloodGroupSpinner,religionSpinner,categorySpinner,genderSpinner,foodSpinner;
    private FirebaseAnalytics analytics;
    TextView dobText;
    AppCompatTextView statusLabel;
    Button saveButton;
    CircularProgressButton submitButton;
    TextView titleView,bloodGroupLabel,genderLabel;

    EditText adharInput,panInput,bankAccountInput,bankNameInput;
    /**
     * Of these flags, only religionLoaded is assigned in this class, and it is set true again at
     * the end of ReligionCategoryLoadTask.onPostExecute whether or not the response parsed.
     */
    Boolean castEnabled = true,cityEnabled = true,pincodeEnabled = true,religionEnabled = true,categoryEnabled = true,religionLoaded = true;
    /**
     * True between onResume and onStop. loadProfile, ProfileSubmitTask.onPreExecute, the three
     * fetch methods and their tasks check it, so no UI or parse work is done while the fragment is
     * stopped.
     */
    Boolean isActive = true;
    /**
     * Replaced by the database copy in loadProfile. ReligionCategoryLoadTask.onPostExecute later
     * reads its religion and category, so loadProfile must run before that task finishes.
     */
    StudentProfile studentProfile = new StudentProfile();
    /**
     * religionId and categoryId come from the Tag of the selected spinner row (see onItemSelected)
     * and are sent as ReligionId and CastCategoryId; an empty string means no choice.
     */
    String castValue="",religionName="",religionId="",categoryName="",categoryId="";
    String selectedYear,selectedMonth,selectedDay;
    String pincodeId = "", cityId = "", cityField = "", unusedValue = "";

    SpinKitView loaderView;
    /**
     * Form values shared between submitProfile, which fills them from the views, and
     * ProfileSubmitTask, which encodes and sends them. They are fields rather than locals because
     * the background task reads them after submitProfile returns.
     */
    String dobValue ="",genderValue="",bloodGroupValue="",address1Value = "",address2Value = "",landmarkValue = "",cityValue = "",
            stateValue = "",countryValue = "",pincodeValue = "",adharValue = "",panValue = "",bankAccountValue = "",bankNameValue = "";
    /**
     * heightUnit starts as "CM" and is sent under the CMFEET key. Encoding leaves "CM" unchanged,
     * so repeated saves keep sending the same unit.
     */
    String heightValue = "",heightUnit="CM",weightValue = "",foodValue = "",hostelValue = "",otherValue = "";
    TextView address2Label,landmarkLabel,cityLabel,pincodeLabel,stateLabel,countryLabel,adharLabel,panLabel,subjectsView,houseClubView,hostelView;
    EditText joiningDateInput,address1Input,address2Input,landmarkInput,stateInput,countryInput;
    LinearLayout backgroundLayout,studentProfileLayout,changePasswordLayout,editChildProfileLayout,editParentProfileLayout,editSelfTransportLayout,otherDetailSection,personalDetailSection,addressDetailSection,bankDetailSection;
    DelayAutoCompleteTextView pincodeInput;
    DelayAutoCompleteTextView cityInput;
    DelayAutoCompleteTextView castInput;
    ProgressBar pincodeProgress,cityProgress,castProgress;
    TextView hostelValueView,studentProfileLabel,changePasswordLabel,editChildProfileLabel,categoryLabel,dobHeader,joiningDateHeader,religionLabel,castLabel,heightLabel,percentageLabel,bankNameLabel, houseClubLabel;
    TextView bankDetailsHeader,addressDetailsHeader,personalDetailsHeader,foodHeader,otherDetailsHeader,weightLabel,address1Label, editParentProfileLabel, editSelfTransportLabel, differentlyAbledLabel;
    MaskedEditText heightInput,weightInput;
    TextView bankAccountLabel,subjectOptionLabel,disabilitiesText,percentageView;
    FloatingActionButton optionsFab;

    /**
     * Filled by splitting the stored subjects on commas. subjectList wraps it through
     * Arrays.asList, so that list is fixed size and must not be added to.
     */
    String[] subjectArray = null;
    List<String> subjectList = new ArrayList<>();

    Boolean optionsExpanded = false;
    String packageName = "com.example.parentapp";
    /**
     * Disability names parsed from the stored profile, without duplicates. showDisabilityDialog
     * ticks a checkbox for each name it finds here.
     */
    List<String> disabilityList = new ArrayList<>();

    /**
     * Built when the field is initialised, with a reference to this fragment, so the same listener
     * serves every date picker that showDatePicker opens.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
    Calendar calendar ;
    int counter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        // Only inflates the layout and grabs analytics and context; the child views are not looked
        // up here, so initViews still has its view fields to rely on.
        rootView = inflater.inflate(R.layout.fragment_edit_student_profile, container, false);
        analytics = FirebaseAnalytics.getInstance(getContext());
        context6 = getActivity();
        return rootView;
    }

    /**
     * The submit button's background is cast to GradientDrawable and recoloured in place. This
     * requires that drawable to be a GradientDrawable, or the cast throws.
     */
    private void tintButtons() {
      saveButton.setBackgroundColor(primaryColor);
        GradientDrawable drawable = (GradientDrawable) submitButton.getBackground();
        drawable.setColor(primaryColor);
    }

    /**
     * Fills the form from the locally stored profile. The rule for most fields: a non-empty stored
     * value is shown and the field is locked, and an empty one stays editable. Everything runs in
     * one try block, so an exception on one field leaves all the later fields unfilled.
     */
    private void loadProfile(){
        try {
            studentProfile = databaseHelper.getStudentProfile();
            String dobs = "";
            // A null profile, or a fragment that is already stopped, leaves the whole form as it
            // was.
            if(studentProfile!=null && isActive){
                // The stored birth date is yyyy-MM-dd and is shown as dd/MM/yyyy by formatDob;
                // "2010-03-25" shows as "25/03/2010". A value that does not parse shows as empty
                // but the field is still locked.
                if(!studentProfile.getStudentDateOfBirth().equals("")) {
                    dobText.setText(formatDob(studentProfile.getStudentDateOfBirth()));
                    dobText.setEnabled(false);
                }
                // The joining date counts as missing when it is blank or the text "Null" in any
                // case. A value that parses is reformatted ("2015-06-01" becomes "01/06/2015");
                // one that doesn't is shown as stored, because dobs holds the raw text before
                // parsing.
                if(!studentProfile.getStudentJoiningDate().trim().equals("") && !studentProfile.getStudentJoiningDate().isEmpty() && !studentProfile.getStudentJoiningDate().equalsIgnoreCase("Null") ) {
                    dobs = studentProfile.getStudentJoiningDate();
                    try {
                        Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(studentProfile.getStudentJoiningDate());

                        SimpleDateFormat toFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        dobs = toFormat.format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // joiningDateInput shows the joining date, or is cleared when there is none.
                joiningDateInput.setText(""+dobs);
                // Cast is shown and locked only when stored. initViews already disabled castInput,
                // so with no stored cast it stays disabled here too.
                if(!studentProfile.getCast().equals("")) {
                    castInput.setText(studentProfile.getCast());
                    castInput.setEnabled(false);
                }
                if(!studentProfile.getDivyangPercentage().equals("")) {
                    percentageView.setText(studentProfile.getDivyangPercentage());

                }
                heightInput.setMask("###");
                if(!studentProfile.getStudentHeight().equals("")) {
                    heightInput.setText(studentProfile.getStudentHeight());
                }
                if(!studentProfile.getStudentWeight().equals("")) {
                    weightInput.setText(studentProfile.getStudentWeight());
                }

                // The address fields, unlike the others, also have an else branch that clears the
                // text and re-enables the field, so a stale value never remains beside an empty
                // stored value.
                if(!studentProfile.getAddress1().equals("")) {
                    address1Input.setText(studentProfile.getAddress1());
                    address1Input.setEnabled(false);
                }
                else {
                    address1Input.setText("");
                    address1Input.setEnabled(true);
                }
                if(!studentProfile.getAddress2().equals("")) {
                    address2Input.setText(studentProfile.getAddress2());
                    address2Input.setEnabled(false);
                }
                else {
                    address2Input.setText("");
                    address2Input.setEnabled(true);
                }
                if(!studentProfile.getLandmark().equals("")) {
                    landmarkInput.setText(studentProfile.getLandmark());
                    landmarkInput.setEnabled(false);
                }
                else {
                    landmarkInput.setText("");
                    landmarkInput.setEnabled(true);
                }
                if(!studentProfile.getCityName().equals("")) {
                    cityInput.setText(studentProfile.getCityName());
                    cityInput.setEnabled(false);
                }
                else {
                    cityInput.setText("");
                    cityInput.setEnabled(true);
                }

                if(!studentProfile.getStateName().equals("")) {
                    stateInput.setText(studentProfile.getStateName());
                    stateInput.setEnabled(false);
                }
                else {
                    stateInput.setText("");
                    stateInput.setEnabled(true);
                }
                if(!studentProfile.getCountryName().equals("")) {
                    countryInput.setText(studentProfile.getCountryName());
                    countryInput.setEnabled(false);
                }
                else {
                    countryInput.setText("");
                    countryInput.setEnabled(true);
                }
                if(!studentProfile.getPincode().equals("")) {
                    pincodeInput.setText(studentProfile.getPincode());
                    pincodeInput.setEnabled(false);
                }
                else {
                    pincodeInput.setText("");
                    pincodeInput.setEnabled(true);
                }
                // The Aadhaar, PAN and bank fields have no else branch: with an empty stored value
                // they keep their current text and enabled state.
                if(!studentProfile.getAdharCardNumber().equals("")) {
                    adharInput.setText(studentProfile.getAdharCardNumber());
                    adharInput.setEnabled(false);
                }
                if(!studentProfile.getPanCardNumber().equals("")) {
                    panInput.setText(studentProfile.getPanCardNumber());
                    panInput.setEnabled(false);
                }
                if(!studentProfile.getBankName().equals("")) {
                    bankNameInput.setText(studentProfile.getBankName());
                    bankNameInput.setEnabled(false);
                }
                if(!studentProfile.getBankAccountNumber().equals("")) {
                    bankAccountInput.setText(studentProfile.getBankAccountNumber());
                    bankAccountInput.setEnabled(false);
                }
                // Subjects are shown with ", " between items and split on "," for the dialog. For
                // "Maths,Science" the label reads "Maths, Science" and subjectList holds two
                // entries, which showSubjects needs in order to open the dialog.
                if(!studentProfile.getStudentSubjects().equals("")) {
                    subjectsView.setText(studentProfile.getStudentSubjects().replace(",",", "));
                    if(studentProfile.getStudentSubjects().length()>0){
                        subjectArray = studentProfile.getStudentSubjects().split(",");
                        if(subjectArray!=null && subjectArray.length>0){
                            subjectList = Arrays.asList(subjectArray);
                        }
                        AppLogger.logDebug("Weeklyy",""+subjectList.size());
                    }
                    subjectsView.setEnabled(false);
                }
                if(!studentProfile.getHouseClub().equals("")) {
                    houseClubView.setText(studentProfile.getHouseClub());
                }
                // House/club and hostel are locked whether or not a value is stored, so they are
                // display-only on this screen.
                houseClubView.setEnabled(false);
                if(!studentProfile.getHostel().equals("")) {
                    hostelValueView.setText(studentProfile.getHostel());
                }
                hostelValueView.setEnabled(false);
                // Blood groups come from a string-array resource. The stored value must match an
                // entry exactly for indexOf to find it, and -1 leaves the spinner on its first
                // item.
                List bloodGroups = Arrays.asList(getResources().getStringArray(R.array.bloodGroups));
                ArrayAdapter<String> adapter =
                        new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, bloodGroups);
                adapter.setDropDownViewResource(R.layout.listitem_spinner);
                bloodGroupSpinner.setAdapter(adapter);
                // The spinner is locked as soon as a blood group is stored, even if that value is
                // not in the list.
                if(!studentProfile.getStudentBloodGroup().equals("")){
                    bloodGroupSpinner.setEnabled(false);
                    int spinPosition = bloodGroups.indexOf(studentProfile.getStudentBloodGroup());
                    if(spinPosition>=0) {
                        bloodGroupSpinner.setSelection(spinPosition);
                    }
                }

                // Gender options also come from a resource array. The spinner is disabled on every
                // load, so gender can only show the stored value.
                List<String> genders = Arrays.asList(getResources().getStringArray(R.array.genders));
                ArrayAdapter<String> adapter1 =
                        new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, genders);
                adapter1.setDropDownViewResource(R.layout.listitem_spinner);
                genderSpinner.setAdapter(adapter1);
                genderSpinner.setEnabled(false);
                // Matching ignores case, so a stored "MALE" selects an entry "Male". The loop does
                // not stop at a match, so the last matching index wins.
                if(!studentProfile.getStudentGender().equals("")){
                    for(int i=0;i<genders.size();i++) {
                        if (genders.get(i).equalsIgnoreCase(studentProfile.getStudentGender().toLowerCase()))
                            genderSpinner.setSelection(i);
                    }
                }

                if(!studentProfile.getStudentBloodGroup().equals("")){
                    int spinPosition = bloodGroups.indexOf(studentProfile.getStudentGender());
                    if(spinPosition>=0) {
                        bloodGroupSpinner.setSelection(spinPosition);
                    }
                }

                // "nil" in any case, like an empty string, means no disabilities. The trimmed text
                // is shown with ", " between items and split on ","; each piece is kept exactly as
                // split, so matching in showDisabilityDialog depends on the exact text between
                // commas.
                if(!(studentProfile.getDivyang().equalsIgnoreCase("")||studentProfile.getDivyang().equalsIgnoreCase("nil")||studentProfile.getDivyang().length() == 0)) {
                    String parts[] = studentProfile.getDivyang().toString().trim().split(",");
                    disabilitiesText.setText("" +studentProfile.getDivyang().toString().trim().replace(",",", "));
                    for (int i = 0; i < parts.length; i++) {
                        if (!disabilityList.contains(parts[i])) {
                            disabilityList.add(parts[i]);
                        }
                    }
                }

                // The spinner shows the resource list, but the stored food value is looked up in
                // the fixed list foods1 below. Its index is then applied to the spinner, so the
                // two lists must keep the same order.
                List foods = Arrays.asList(getResources().getStringArray(R.array.foods));
                ArrayAdapter<String> adapter2 =
                        new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, foods);
                adapter2.setDropDownViewResource(R.layout.listitem_spinner);
                foodSpinner.setAdapter(adapter2);
                // Fixed order Select, Jain, Veg, NonVeg. A stored "Veg" selects position 2, and an
                // unknown value leaves the selection unchanged.
                List<String> foods1 = new ArrayList<>();
                foods1.add("Select");foods1.add("Jain");foods1.add("Veg");foods1.add("NonVeg");
                if(!studentProfile.getStudentFood().equals("")){
                    int spinPosition = foods1.indexOf(studentProfile.getStudentFood());
                    if(spinPosition>=0) {
                        foodSpinner.setSelection(spinPosition);
                    }
                    // foodValue drops every hyphen, so a stored "Non-Veg" is kept as "NonVeg". The
                    // index lookup above uses the text as stored.
                    foodValue =""+studentProfile.getStudentFood().replace("-","");;
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Gives headers, buttons and section labels the bold font and field labels and inputs the
     * default font. It touches nearly every view field, so all of them must be bound before
     * initViews calls it.
     */
    private void applyTypefaces() {

        titleView.setTypeface(fontUtility.getBoldFont());
        saveButton.setTypeface(fontUtility.getBoldFont());
        submitButton.setTypeface(fontUtility.getBoldFont());
        changePasswordLabel.setTypeface(fontUtility.getBoldFont());
        dobHeader.setTypeface(fontUtility.getDefaultFont());
        joiningDateHeader.setTypeface(fontUtility.getDefaultFont());


        categoryLabel.setTypeface(fontUtility.getDefaultFont());
        religionLabel.setTypeface(fontUtility.getDefaultFont());
        castLabel.setTypeface(fontUtility.getDefaultFont());
        studentProfileLabel.setTypeface(fontUtility.getBoldFont());
        editChildProfileLabel.setTypeface(fontUtility.getBoldFont());
        heightLabel.setTypeface(fontUtility.getDefaultFont());

        personalDetailsHeader.setTypeface(fontUtility.getBoldFont());
        addressDetailsHeader.setTypeface(fontUtility.getBoldFont());
        bankDetailsHeader.setTypeface(fontUtility.getBoldFont());
        otherDetailsHeader.setTypeface(fontUtility.getBoldFont());

        dobText.setTypeface(fontUtility.getDefaultFont());
        joiningDateInput.setTypeface(fontUtility.getDefaultFont());
        castInput.setTypeface(fontUtility.getDefaultFont());

        bloodGroupLabel.setTypeface(fontUtility.getDefaultFont());
        genderLabel.setTypeface(fontUtility.getDefaultFont());


        weightLabel.setTypeface(fontUtility.getDefaultFont());
        disabilitiesText.setTypeface(fontUtility.getDefaultFont());
        percentageView.setTypeface(fontUtility.getDefaultFont());
        differentlyAbledLabel.setTypeface(fontUtility.getDefaultFont());
        percentageLabel.setTypeface(fontUtility.getDefaultFont());

        editParentProfileLabel.setTypeface(fontUtility.getBoldFont());
        editSelfTransportLabel.setTypeface(fontUtility.getBoldFont());

        heightInput.setTypeface(fontUtility.getDefaultFont());
        weightInput.setTypeface(fontUtility.getDefaultFont());
        address1Label.setTypeface(fontUtility.getDefaultFont());


        address2Label.setTypeface(fontUtility.getDefaultFont());
        landmarkLabel.setTypeface(fontUtility.getDefaultFont());
        cityLabel.setTypeface(fontUtility.getDefaultFont());
        pincodeLabel.setTypeface(fontUtility.getDefaultFont());
        stateLabel.setTypeface(fontUtility.getDefaultFont());
        countryLabel.setTypeface(fontUtility.getDefaultFont());

        address1Input.setTypeface(fontUtility.getDefaultFont());
        address2Input.setTypeface(fontUtility.getDefaultFont());
        landmarkInput.setTypeface(fontUtility.getDefaultFont());

        cityInput.setTypeface(fontUtility.getDefaultFont());
        pincodeInput.setTypeface(fontUtility.getDefaultFont());
        stateInput.setTypeface(fontUtility.getDefaultFont());
        countryInput.setTypeface(fontUtility.getDefaultFont());

        adharLabel.setTypeface(fontUtility.getDefaultFont());
        panLabel.setTypeface(fontUtility.getDefaultFont());
        bankNameLabel.setTypeface(fontUtility.getDefaultFont());

        bankAccountLabel.setTypeface(fontUtility.getDefaultFont());
        adharInput.setTypeface(fontUtility.getDefaultFont());
        panInput.setTypeface(fontUtility.getDefaultFont());
        bankNameInput.setTypeface(fontUtility.getDefaultFont());
        bankAccountInput.setTypeface(fontUtility.getDefaultFont());
        subjectsView.setTypeface(fontUtility.getDefaultFont());
        subjectOptionLabel.setTypeface(fontUtility.getDefaultFont());

       houseClubView.setTypeface(fontUtility.getDefaultFont());
       houseClubLabel.setTypeface(fontUtility.getDefaultFont());

       hostelView.setTypeface(fontUtility.getDefaultFont());
       foodHeader.setTypeface(fontUtility.getDefaultFont());

       hostelValueView.setTypeface(fontUtility.getDefaultFont());
    }

    /**
     * Save path. It hides the keyboard, requires a connection, copies every input into the shared
     * value fields, validates them, and starts ProfileSubmitTask only when validation passes;
     * otherwise the validator's message is shown.
     */
    void submitProfile(){

        // hide the input method after done is clicked
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);

        // With no connection nothing is read or sent, and the no-network message is shown instead.
        if(networkStatus.isConnected()) {

            // Text fields are trimmed, so input made only of spaces becomes empty and is judged by
            // the validator as missing.
            dobValue = dobText.getText().toString().trim();
            address1Value = address1Input.getText().toString().trim();
            address2Value = address2Input.getText().toString().trim();
            landmarkValue = landmarkInput.getText().toString().trim();
            cityValue = cityInput.getText().toString().trim();
            pincodeValue = pincodeInput.getText().toString().trim();
            stateValue = stateInput.getText().toString().trim();
            countryValue = countryInput.getText().toString().trim();
            adharValue = adharInput.getText().toString().trim();
            panValue = panInput.getText().toString().trim();
            bankAccountValue = bankAccountInput.getText().toString().trim();
            bankNameValue = bankNameInput.getText().toString().trim();
            castValue = castInput.getText().toString().trim();
            heightValue = heightInput.getText().toString().trim();
            weightValue = weightInput.getText().toString().trim();
            hostelValue = hostelValueView.getText().toString().trim();
            // Position 0 of each spinner is its placeholder, so choosing it clears the matching
            // value even if a listener had stored a value earlier. For religion and category,
            // ReligionCategoryLoadTask inserts that placeholder as the first row.
            if(bloodGroupSpinner.getSelectedItemPosition()==0)
                bloodGroupValue = "";
            if(religionSpinner.getSelectedItemPosition()==0)
                religionId = "";
            if(categorySpinner.getSelectedItemPosition()==0)
                categoryId = "";
            if(genderSpinner.getSelectedItemPosition()==0)
                genderValue = "";

            // validateIdentity returns the text "true" (compared ignoring case) when every field
            // passes, and otherwise the message to show.
            String validation = validationUtility.validateIdentity(dobValue, genderValue, bloodGroupValue, address1Value, address2Value,
                                    landmarkValue, cityValue, stateValue, countryValue, pincodeValue, adharValue, panValue,
                                    bankAccountValue, bankNameValue, religionId, categoryId, castValue, heightValue, heightUnit,
                                    weightValue, foodValue, hostelValue);
            if(validation.equalsIgnoreCase("true")) {
                // The button animation also starts in ProfileSubmitTask.onPreExecute when the
                // fragment is active, so it runs whichever way the task is started.
                submitButton.startAnimation();
                new ProfileSubmitTask().execute();
            }
            else{
                dialogUtility.showMessage(validation);
            }
        }
        else
            dialogUtility.showMessage(getString(R.string.no_network));
    }

    /**
     * Opens the date picker dialog, limited to dates up to today.
     * */
    public void showDatePicker(){
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that focused view.
        if(getActivity().getCurrentFocus()!=null) {
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialog opens on today's date in the default locale, not on the date already in the
        // field.
        calendar = Calendar.getInstance(Locale.getDefault());
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), R.style.DialogThemeDates,
                dateSetListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // Limiting the picker to now keeps future dates out of the birth date.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        // Passing the dialog as its own button listener keeps its built-in OK and cancel handling
        // while using the app's button labels.
        dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(R.string.ok), dialog);
        dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(R.string.cancel), dialog);
        dialog.show();
    }

    /**
     * Sets the title, locks the fields the user may not edit, and wires the three suggestion
     * boxes. Each box gets its own adapter, a progress bar tinted to the primary colour, and a
     * click listener that receives the same adapter.
     */
    private void setupAutoComplete(){

        titleView.setText(getString(R.string.studentProfile));
        // Joining date, state, country and hostel are locked here before loadProfile runs. Unlike
        // the address fields, they never have an else branch that re-enables them.
        joiningDateInput.setEnabled(false);
        stateInput.setEnabled(false);
        countryInput.setEnabled(false);
        hostelValueView.setEnabled(false);

        // Blood group and food selections are handled by separate listener objects given this
        // fragment, rather than by onItemSelected below.
        bloodGroupSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
        foodSpinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this));

        // One adapter instance is shared by the view and its click listener, so the listener reads
        // the same rows the dropdown shows.
        PincodeAutoCompleteAdapter adapter = new PincodeAutoCompleteAdapter(getActivity());
        pincodeInput.setAdapter(adapter);
        // SRC_IN recolours the spinner drawable to colorPrimary while keeping its shape.
        pincodeProgress.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(),R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        pincodeInput.setLoadingIndicator(pincodeProgress);
        pincodeInput.setOnItemClickListener(new PincodeSelectionListener(this, adapter));

        // City and cast wait for at least two typed characters before asking for suggestions;
        // pincode keeps the view's default threshold.
        cityInput.setThreshold(2);

        CityAutoCompleteAdapter cityAutoCompleteAdapter = new CityAutoCompleteAdapter(getActivity());
        cityInput.setAdapter(cityAutoCompleteAdapter);
        cityProgress.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(),R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        cityInput.setLoadingIndicator(cityProgress);
        cityInput.setOnItemClickListener(new CitySelectionListener(this, cityAutoCompleteAdapter));

        castInput.setThreshold(2);

        CastAutoCompleteAdapter castAutoCompleteAdapter = new CastAutoCompleteAdapter(getActivity());
        castInput.setAdapter(castAutoCompleteAdapter);
        castProgress.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(),R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN);
        castInput.setLoadingIndicator(castProgress);
        castInput.setOnItemClickListener(new SuggestionClickListener(this, castAutoCompleteAdapter));

    }
    /**
     * Initialises the views, dropdown adapters and callbacks, then loads the profile.
     * */
    void initViews() {

        // page title
        titleView = (TextView) getActivity().findViewById(R.id.textViewPageTitle);

        // The loader starts hidden; ProfileSubmitTask shows it while a save is in progress.
        loaderView = (SpinKitView) getActivity().findViewById(R.id.spinKitLoader);
        loaderView.setVisibility(View.GONE);

        // Fonts and button colours are applied before any data loads, so they cover views that
        // loadProfile fills.
        applyTypefaces();

        tintButtons();

        // Religion and category stay disabled until ReligionCategoryLoadTask has loaded them. Cast
        // is disabled from the start and loadProfile does not re-enable it.
        religionSpinner.setEnabled(false);
        categorySpinner.setEnabled(false);
        castInput.setEnabled(false);
        religionSpinner.setOnItemSelectedListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        genderSpinner.setOnItemSelectedListener(this);
        // Adapters and listeners are set before loadProfile writes text into the suggestion boxes.
        setupAutoComplete();
        // loadProfile must come before the religion task, whose onPostExecute reads studentProfile
        // to preselect and lock the religion and category spinners.
        loadProfile();
        new ReligionCategoryLoadTask().execute();

    }

    /**
     * Handles the on selection of a dropdown option item and the selected
     * value is stored according to its type.
     *
     * */
    @Override
    public void onItemSelected(AdapterView<?> spinner, View view, int position, long itemId) {
        // Dispatch is by the spinner's view id, so only the religion, category and gender
        // spinners, which register this fragment, reach these cases.
        int id = spinner.getId();
        switch (id) {

            // The selected position decides the case; the row view is only read when it is not
            // null, so a selection with no view keeps the previous values.
            case R.id.spinnerRiligion:
                if(religionSpinner.getSelectedItemPosition()!=0) {
                    TextView selected = (TextView) view;
                    if (selected != null) {
                        religionName = ((TextView) selected).getText().toString();
                        // The id comes from the row's Tag, which ReligionSpinnerAdapter.getView
                        // sets to the religion id. For the "Select Religion" row that would be
                        // "0", but position 0 is handled by the else branch.
                        religionId = ((TextView) selected).getTag().toString();
                        AppLogger.logDebug("stReligion","" + religionName);
                    }
                }
                else{
                    religionName = "";
                    religionId = "";
                }
                break;
            case R.id.spinnerCategory:
                if(categorySpinner.getSelectedItemPosition()!=0) {
                    TextView selected = (TextView) view;
                    if (selected != null) {
                        categoryName = ((TextView) selected).getText().toString();
                        categoryId = ((TextView) selected).getTag().toString();
                        AppLogger.logDebug("stCategory","" + categoryName);
                    }
                }
                else{
                    categoryName = "";
                    categoryId = "";
                }
                break;
            // Gender rows come from a plain ArrayAdapter and carry no Tag, so only the shown text
            // is stored, for example "Female".
            case R.id.spinnerGender:
                if(genderSpinner.getSelectedItemPosition()!=0) {
                    TextView selected = (TextView) view;
                    if (selected != null) {
                        genderValue = ((TextView) selected).getText().toString();
                        AppLogger.logDebug("stGender","" + genderValue);
                    }
                }
                else{
                    genderValue = "";
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
        // Do nothing
    }

    @Override
    public void onResume(){
        super.onResume();
        // Set on resume so suggestion fetches and profile loading work again after the fragment
        // returns to the foreground.
        isActive = true;
    }

    @Override
    public void onStop(){
        super.onStop();
        // Cleared on stop so late task work, such as parsing a suggestion response, does not
        // update the shared data of a fragment no longer shown.
        isActive = false;
    }

    /**
     * Collapsing hides all six option layouts. Expanding shows the background, student profile,
     * edit parent profile and edit self transport layouts, while the change password and edit
     * child profile layouts stay hidden. The fab icon tracks the current state.
     */
    void toggleOptions(){

        if(optionsExpanded){

            optionsExpanded = false;
            backgroundLayout.setVisibility(View.GONE);
            studentProfileLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.GONE);
            editParentProfileLayout.setVisibility(View.GONE);
            editSelfTransportLayout.setVisibility(View.GONE);
            optionsFab.setImageResource(R.drawable.ic_fab_option);
        }
        else{

            optionsExpanded = true;
            backgroundLayout.setVisibility(View.VISIBLE);
            studentProfileLayout.setVisibility(View.VISIBLE);
            changePasswordLayout.setVisibility(View.GONE);
            editChildProfileLayout.setVisibility(View.GONE);
            editParentProfileLayout.setVisibility(View.VISIBLE);
            editSelfTransportLayout.setVisibility(View.VISIBLE);
            optionsFab.setImageResource(R.drawable.ic_fab_close);
        }
    }

    /**
     * Each section toggle flips its layout between VISIBLE and GONE; a section that is INVISIBLE
     * counts as not visible and becomes VISIBLE.
     */
    void toggleOtherDetailSection(){

        if(otherDetailSection.getVisibility() == View.VISIBLE)
            otherDetailSection.setVisibility(View.GONE);
        else
            otherDetailSection.setVisibility(View.VISIBLE);
    }
    void togglePersonalDetailSection(){

        if(personalDetailSection.getVisibility() == View.VISIBLE)
            personalDetailSection.setVisibility(View.GONE);
        else
            personalDetailSection.setVisibility(View.VISIBLE);
    }
    void toggleAddressDetailSection(){

        if(addressDetailSection.getVisibility() == View.VISIBLE)
            addressDetailSection.setVisibility(View.GONE);
        else
            addressDetailSection.setVisibility(View.VISIBLE);
    }
    void toggleBankDetailSection(){

        if(bankDetailSection.getVisibility() == View.VISIBLE)
            bankDetailSection.setVisibility(View.GONE);
        else
            bankDetailSection.setVisibility(View.VISIBLE);
    }

    /**
     * Each open method resets optionsExpanded, so the next toggleOptions call takes its expand
     * branch, then replaces the container with a new fragment.
     */
    void openTeacherSigninFragment(){

        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        TeacherSigninFragment fragment = new TeacherSigninFragment();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        // Adding the transaction to the back stack lets back return to this form; every open
        // method uses the same "MainActivity" tag and back-stack name.
        ft.addToBackStack("MainActivity");
        ft.commit();
    }
    void openProfileFragment(){

        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        DetailOwner fragment = new DetailOwner();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        ft.addToBackStack("MainActivity");
        ft.commit();
    }

    void openProfileEditFragment(){

        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileEditFragment fragment = new ProfileEditFragment();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        ft.addToBackStack("MainActivity");
        ft.commit();
    }

    void openStudentProfileFragment(){

        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        StudentProfileFragment2 fragment = new StudentProfileFragment2();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        ft.addToBackStack("MainActivity");
        ft.commit();
    }
    void openProfileMenuFragment(){

        optionsExpanded = false;
        android.support.v4.app.FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ProfileFragment2 fragment = new ProfileFragment2();
        ft.setCustomAnimations(R.anim.slide_from_right, R.anim.slide_to_left);
        ft.replace(R.id.container, fragment, "MainActivity");
        ft.addToBackStack("MainActivity");
        ft.commit();
    }
    /**
     * Builds religion rows from religionList. Every row carries the religion id as its Tag, which
     * onItemSelected reads to get the id.
     */
    public class ReligionSpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public ReligionSpinnerAdapter() {
            inflater = (LayoutInflater) context6.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows religionList at the moment it is asked, so the list must not
            // change after the adapter is set without the spinner being refreshed.
            return religionList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; the selected id and name are read from
            // the row view instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every call and convertView is not reused, so the Tag and
            // text always belong to the current position.
            View row = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) row.findViewById(R.id.tv_spinner);
            text.setText(religionList.get(position).getReligion());
            text.setTag(religionList.get(position).getReligionId());
            text.setTypeface(fontUtility.getDefaultFont());
            return row;
        }
    }
    /**
     * Same pattern as ReligionSpinnerAdapter, but it reads categoryList and tags each row with the
     * cast category id.
     */
    public class CategorySpinnerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        public CategorySpinnerAdapter() {
            inflater = (LayoutInflater) context6.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.item_spin, null);
            TextView text = (TextView) row.findViewById(R.id.tv_spinner);
            text.setText(categoryList.get(position).getCastCategory());
            text.setTag(categoryList.get(position).getCastCategoryId());
            text.setTypeface(fontUtility.getDefaultFont());
            return row;
        }
    }

    /**
     * Fetches data list from server for the Religion and Category spinners
     * */
    ArrayList<Religion_Model> religionList = new ArrayList<>();
    /**
     * Both lists are rebuilt on each run of ReligionCategoryLoadTask, with a placeholder first,
     * and are read by the two spinner adapters.
     */
    ArrayList<CastCategory_Model> categoryList = new ArrayList<>();
    /**
     * Loads religions and caste categories together in one request, then sets the adapters and
     * restores the stored choices on the main thread.
     */
    private class ReligionCategoryLoadTask extends AsyncTask<String, String, String> {

        Religion_Category_Data religionData = new Religion_Category_Data();
        @Override
        protected void onPreExecute() { }

        @Override
        protected String doInBackground(String... params) {
            // An analytics event naming this screen and the full service address is logged before
            // each request.
            Bundle params1 = new Bundle();
            params1.putString("screenId", StudentProfileEditFragment.class.getSimpleName());
            params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.religionCastCategoryUrl);
            analytics.logEvent("Edit_Student_Profile",params1);
            // The request body is ServiceConfig.emptyString passed through String.format with no
            // arguments.
            return apiUtility.postData(ServiceConfig.religionCastCategoryUrl,String.format(ServiceConfig.emptyString));
        }

        @Override
        protected void onPostExecute(final String result) {

            // get back data from server
            try {
                // The lists are cleared and given a placeholder with id "0" first, so index 0 is
                // always the placeholder. That matches the position-0 checks in onItemSelected and
                // submitProfile, even when the server call fails.
                religionList.clear();
                categoryList.clear();
                CastCategory_Model ca = new CastCategory_Model();
                ca.setCastCategory("Select Category");
                ca.setCastCategoryId("0");
                categoryList.add(ca);

                Religion_Model ro = new Religion_Model();
                ro.setReligion("Select Religion");
                ro.setReligionId("0");
                religionList.add(ro);

                // The date format only affects date fields in the response; none is read here.
                com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
                gsonb.setDateFormat("M/d/yy hh:mm a");
                com.google.gson.Gson gson = gsonb.create();

                religionData = gson.fromJson(result.toString(), Religion_Category_Data.class);
                // Server rows are added only when Success is "true" in any case; otherwise each
                // spinner shows just its placeholder.
                if(religionData!=null && religionData.Success.equalsIgnoreCase("true")) {
                    AppLogger.logDebug("ResultReligion", "" + religionData.ResultReligion.size());
                    AppLogger.logDebug("ResultCastCategory", "" + religionData.ResultCastCategory.size());
                    for (int i = 0; i < religionData.ResultReligion.size(); i++) {
                        Religion_Model r = new Religion_Model();
                        r.setReligion(religionData.ResultReligion.get(i).Religion);
                        r.setReligionId(religionData.ResultReligion.get(i).ReligionId);
                        religionList.add(r);
                    }
                    for (int i = 0; i < religionData.ResultCastCategory.size(); i++) {
                        CastCategory_Model c = new CastCategory_Model();
                        c.setCastCategory(religionData.ResultCastCategory.get(i).CastCategory);
                        c.setCastCategoryId(religionData.ResultCastCategory.get(i).CastCategoryId);
                        categoryList.add(c);
                    }
                }
                // Adapters are set even after a failed response, so the spinners always show at
                // least their placeholder.
                religionSpinner.setAdapter(new ReligionSpinnerAdapter());
                categorySpinner.setAdapter(new CategorySpinnerAdapter());
                // The stored religion is matched against the loaded names ignoring case. The last
                // match is selected, and the spinner is locked whenever a religion is stored, even
                // if none matched.
                if(!studentProfile.getReligion().equals("")){
                    for(int i=0;i<religionList.size();i++) {
                        if (religionList.get(i).getReligion().equalsIgnoreCase(studentProfile.getReligion()))
                            religionSpinner.setSelection(i);
                    }
                    religionSpinner.setEnabled(false);
                }
                if(!studentProfile.getCastCategory().equals("")){
                    for(int i=0;i<categoryList.size();i++) {
                        if (categoryList.get(i).getCastCategory().equalsIgnoreCase(studentProfile.getCastCategory()))
                            categorySpinner.setSelection(i);
                    }
                    categorySpinner.setEnabled(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set after the try block, so it is true whether loading succeeded or threw.
            religionLoaded = true;
        }
    }

    /**
     * Posts the profile. The background step encodes most values and builds the request; the
     * main-thread steps drive the loader and button and, on success, move to the next screen after
     * a delay.
     */
    class ProfileSubmitTask extends AsyncTask<String, String, String> {
        final StudentProfileEditFragment studentProfileEditFragment = StudentProfileEditFragment.this;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When the fragment is stopped, the button animation and loader are skipped but the
            // upload still runs.
            if(isActive) {
                submitButton.startAnimation();
                loaderView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... input) {

            // These copies start as the raw values, so if encoding throws they are sent unencoded.
            String bloodGroupParam = bloodGroupValue, foodParam = foodValue;
            try {
                // Each field is URL-encoded. Blood group and food are encoded into local copies;
                // the other members are overwritten, so after this task runs they hold encoded
                // text. For example, "Near Park" becomes "Near+Park" and "A+"
                // becomes "A%2B". submitProfile re-reads the text inputs before the next run.
                // Religion id, category id, gender and date of birth are not encoded here.
                bloodGroupParam = URLEncoder.encode(bloodGroupValue, "UTF-8");
                address1Value = URLEncoder.encode(address1Value, "UTF-8");
                address2Value = URLEncoder.encode(address2Value, "UTF-8");
                landmarkValue = URLEncoder.encode(landmarkValue, "UTF-8");
                cityValue = URLEncoder.encode(cityValue, "UTF-8");
                stateValue = URLEncoder.encode(stateValue, "UTF-8");
                countryValue = URLEncoder.encode(countryValue, "UTF-8");
                pincodeValue = URLEncoder.encode(pincodeValue, "UTF-8");
                adharValue = URLEncoder.encode(adharValue, "UTF-8");
                panValue = URLEncoder.encode(panValue, "UTF-8");
                bankAccountValue = URLEncoder.encode(bankAccountValue, "UTF-8");
                bankNameValue = URLEncoder.encode(bankNameValue, "UTF-8");
                castValue = URLEncoder.encode(castValue, "UTF-8");
                heightUnit = URLEncoder.encode(heightUnit, "UTF-8");
                heightValue = URLEncoder.encode(heightValue, "UTF-8");
                weightValue = URLEncoder.encode(weightValue, "UTF-8");
                foodParam = URLEncoder.encode(foodValue, "UTF-8");
                hostelValue = URLEncoder.encode(hostelValue, "UTF-8");
            }
            catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }

            // The keys and values form two parallel lists that must stay in the same order; each
            // add pair adds one key and its value together.
            ArrayList<String> fieldKey= new ArrayList<>();
            ArrayList<String> fieldValue= new ArrayList<>();
            fieldKey.add("BoardId");fieldValue.add(preferenceUtility.getBoardId());
            fieldKey.add("ParentId");fieldValue.add(preferenceUtility.getParentId());
            fieldKey.add("StudentId");fieldValue.add(preferenceUtility.getStudentId());
            fieldKey.add("DOB");

            // If the birth date is not already dd-MM-yyyy, it is converted from dd/MM/yyyy, so
            // "25/03/2010" becomes "25-03-2010". The result is written back to dobValue, which is
            // then used in both the lists and the formatted string.
            if(!dobValue.equals("")) {
                if (!AppUtils.isValidDate("dd-MM-yyyy", dobValue)) {
                    dobValue = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", dobValue);
                }
            }
            fieldValue.add(dobValue);;
            fieldKey.add("Gender");fieldValue.add(genderValue);
            fieldKey.add("BloodGroup");fieldValue.add(bloodGroupParam);
            fieldKey.add("Address1");fieldValue.add(address1Value);
            fieldKey.add("Address2");fieldValue.add(address2Value);
            fieldKey.add("Landmark");fieldValue.add(landmarkValue);
            fieldKey.add("City");fieldValue.add(cityValue);
            fieldKey.add("State");fieldValue.add(stateValue);
            fieldKey.add("Country");fieldValue.add(countryValue);
            fieldKey.add("Pincode");fieldValue.add(pincodeValue);
            fieldKey.add("AdharCardNumber");fieldValue.add(adharValue);
            fieldKey.add("PanCardNumber");fieldValue.add(panValue);
            fieldKey.add("BankAccountNumber");fieldValue.add(bankAccountValue);
            fieldKey.add("BankName");fieldValue.add(bankNameValue);
            fieldKey.add("ReligionId");fieldValue.add(religionId);
            fieldKey.add("CastCategoryId");fieldValue.add(categoryId);
            fieldKey.add("Cast");fieldValue.add(castValue);
            fieldKey.add("CMFEET");fieldValue.add(heightUnit);
            fieldKey.add("Height");fieldValue.add(heightValue);
            fieldKey.add("Weight");fieldValue.add(weightValue);
            fieldKey.add("Food");fieldValue.add(foodParam);
            fieldKey.add("Hostel");fieldValue.add(hostelValue);
            // The stored GUID is sent as its MD5 hash, in the lists and in the formatted string
            // alike.
            fieldKey.add("GUId");fieldValue.add(apiUtility.md5(preferenceUtility.getGuid()));
            fieldKey.add("YearId");fieldValue.add(preferenceUtility.getYearId());

            // An empty array is passed as the third argument of uploadFiles, next to the key and
            // value lists.
            String[] fieldKey1 = new String[]{};
            Bundle params = new Bundle();
            params.putString("screenId", StudentProfileEditFragment.class.getSimpleName());
            params.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.studentProfilePageUrl);
            analytics.logEvent("Edit_Student_Profile",params);
            // The same values are sent twice: formatted into
            // ServiceConfig.studentProfileUpdateParams in argument order, and as the key and value
            // lists. Adding a field means changing the format string, the argument list and both
            // lists.
            return apiUtility.uploadFiles(ServiceConfig.studentProfilePageUrl,
                    String.format(ServiceConfig.studentProfileUpdateParams, preferenceUtility.getBoardId(), preferenceUtility.getParentId(), preferenceUtility.getStudentId(), dobValue,
                            genderValue, bloodGroupParam, address1Value, address2Value, landmarkValue, cityValue, stateValue,
                            countryValue, pincodeValue, adharValue, panValue, bankAccountValue, bankNameValue, religionId,
                            categoryId, castValue, heightValue,heightUnit,weightValue,foodParam,hostelValue, apiUtility.md5(preferenceUtility.getGuid()),preferenceUtility.getYearId()),
                    fieldKey1, fieldKey, fieldValue);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The loader is hidden before parsing, so it goes away even when the reply is not
                // valid JSON.
                loaderView.setVisibility(View.GONE);
                JSONObject jsonObj = new JSONObject(result);

                if (result != null) {

                    // The server's Message is shown whether the save succeeded or not.
                    dialogUtility.showMessage("" + jsonObj.getString("Message"));
                    boolean success = jsonObj.getBoolean("Success");
                    // On success the button shows the done icon. On failure its animation is
                    // reverted so the user can try again.
                    if (success) {
                        submitButton.doneLoadingAnimation(primaryColor, BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));
                        Handler h = new Handler();
                        // ReplaceFragmentTask runs one second later, so the done animation can be
                        // seen before the screen changes.
                        h.postDelayed(new ReplaceFragmentTask(this), 1000);
                    }
                    else {
                        submitButton.revertAnimation();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
   }

    /**
     * Fetches data list from server for Pincode Autocomplete
     * */
    PincodeFetchTask pincodeTask = null;
    /**
     * The last parsed pincode response. It is returned again when a fetch is skipped, cancelled or
     * fails, so callers never get null from these paths unless a parse produced null.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    /**
     * Runs one pincode lookup. The result is stored in the shared pincodeData field and that field
     * is returned, rather than a value local to the task.
     */
    public class PincodeFetchTask extends AsyncTask<String, Void, Auto_Pincode_Data> {

        long startTime;
        String response = "";
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        protected Auto_Pincode_Data doInBackground(String... addressArray) {
            try{
                Bundle params1 = new Bundle();
                params1.putString("screenId", StudentProfileEditFragment.class.getSimpleName());
                params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getPincodeUrl);
                analytics.logEvent("Edit_Student_Profile",params1);
                // The typed text is put into ServiceConfig.getPincodeParams with String.format.
                response = apiUtility.postData(ServiceConfig.getPincodeUrl,String.format(ServiceConfig.getPincodeParams,addressArray[0]));
                com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
                gsonb.setDateFormat("M/d/yy hh:mm a");
                com.google.gson.Gson gson = gsonb.create();
                AppLogger.logDebug("obj_Result", "" + response);

                // A cancelled task, which fetchPincode cancels when a newer lookup starts, does
                // not overwrite pincodeData, so an older reply cannot replace a newer one.
                if (isCancelled()){
                    AppLogger.logDebug("cancle", "cancl");
                }
                else {
                    // Parsing is also skipped once the fragment has stopped.
                    if(isActive)
                        pincodeData = gson.fromJson(response, Auto_Pincode_Data.class);
                }

            }
            catch(Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }


            return pincodeData;
        }

        protected void onPostExecute(Auto_Pincode_Data result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Cancels any earlier lookup and runs a new one, then waits through get() until it finishes,
     * so the caller's thread is held for the whole network round trip. When the fragment is
     * stopped, or on any error, it returns the last cached data.
     */
    final Auto_Pincode_Data fetchPincode(Context context, String address){

        try {
            if (!isActive) {
                return pincodeData;
            }
            // cancel(true) on a task that has already finished has no effect, so keeping the old
            // reference here does no harm.
            if (pincodeTask != null) {
                pincodeTask.cancel(true);
                AppLogger.logDebug("hay c","hey c");
            }
            pincodeTask = new PincodeFetchTask();
            return pincodeTask.execute(address).get();
        }
        catch(Exception e){
            e.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return pincodeData;
    }

    /**
     * Supplies pincode suggestions. Its rows come from its own pincodeData field, which is
     * separate from the fragment's field of the same name and must be assigned before the dropdown
     * asks for a count.
     */
    public class PincodeAutoCompleteAdapter extends BaseAdapter implements Filterable {

        Context context;
        final StudentProfileEditFragment owner = StudentProfileEditFragment.this;
        Auto_Pincode_Data pincodeData;

        public PincodeAutoCompleteAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount(){

            // The count is the size of the Result list, so an empty result shows no suggestions.
            return pincodeData.Result.size();
        }

        @Override
        public Auto_Pincode_Data.Result getItem(int position){

            return pincodeData.Result.get(position);
        }

        @Override
        public long getItemId(int id){

            return id;
        }



        @Override
        public Filter getFilter(){

            // A new filter is created on each call and given this adapter, the object through
            // which results reach the dropdown.
            Filter filter = new PincodeFilterAlt(this);
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){

            // Recycled row views are reused; only the label text is reset for each position.
            if(convertView == null){

                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.customerNameLabel);
            name.setText(getItem(position).Pincode);

            return convertView;
        }
    }

    /**
     * Fetches data list from server for City Autocomplete
     * */
    CityFetchTask cityTask = null;
    Auto_City_Data cityData = new Auto_City_Data();
    /**
     * City counterpart of PincodeFetchTask. It also returns early with the cached data when the
     * fragment is stopped before the request is sent.
     */
    public class CityFetchTask extends AsyncTask<String, Void, Auto_City_Data> {


        long startTime;
        String response = "";
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        protected Auto_City_Data doInBackground(String... addressArray) {
            try{
                // This check happens before any network work, so a stopped fragment makes no city
                // request at all.
                if (!isActive) {
                    return cityData;
                }

                Bundle params1 = new Bundle();
                params1.putString("screenId", StudentProfileEditFragment.class.getSimpleName());
                params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getCityUrl);
                analytics.logEvent("Edit_Student_Profile",params1);
                response = apiUtility.postData(ServiceConfig.getCityUrl,String.format(ServiceConfig.getCityParams,addressArray[0]));
                com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
                gsonb.setDateFormat("M/d/yy hh:mm a");
                com.google.gson.Gson gson = gsonb.create();
                AppLogger.logDebug("obj_Result", "" + response);

                if (isCancelled()){
                    AppLogger.logDebug("cancle", "cancl");
                }
                else {
                    if(isActive)
                        cityData = gson.fromJson(response, Auto_City_Data.class);
                }

            }
            catch(Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }


            return cityData;
        }

        protected void onPostExecute(Auto_City_Data result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same cancel-then-wait pattern as fetchPincode, for city names; the caller blocks until the
     * city task finishes.
     */
    final Auto_City_Data fetchCity(Context context, String address){

        try {
            if (!isActive) {
                return cityData;
            }
            if (cityTask != null) {
                cityTask.cancel(true);
            }
            cityTask = new CityFetchTask();
            return cityTask.execute(address).get();
        }
        catch(Exception e){
            e.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return cityData;
    }

    /**
     * Same shape as PincodeAutoCompleteAdapter, but rows show the City value and filtering goes
     * through CityFilter4.
     */
    public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {

        Context context;
        final StudentProfileEditFragment owner = StudentProfileEditFragment.this;
        Auto_City_Data cityData;

        public CityAutoCompleteAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount(){

            return cityData.Result.size();
        }

        @Override
        public Auto_City_Data.Result getItem(int position){

            return cityData.Result.get(position);
        }

        @Override
        public long getItemId(int id){

            return id;
        }



        @Override
        public Filter getFilter(){

            Filter filter = new CityFilter4(this);
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){

            if(convertView == null){

                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.customerNameLabel);
            name.setText(getItem(position).City);

            return convertView;
        }
    }

    /**
     * Fetches data list from server for Cast Autocomplete
     * */
    CastFetchTask castTask = null;
    Auto_Cast_Data castData = new Auto_Cast_Data();
    /**
     * Cast counterpart of the fetch tasks. Unlike the others, its request also carries the board
     * id from preferences.
     */
    public class CastFetchTask extends AsyncTask<String, Void, Auto_Cast_Data> {


        long startTime;
        String response = "";
        protected void onPreExecute() {
            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        protected Auto_Cast_Data doInBackground(String... addressArray) {
            try{
                if (!isActive) {
                    return castData;
                }

                Bundle params1 = new Bundle();
                params1.putString("screenId", StudentProfileEditFragment.class.getSimpleName());
                params1.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.castUrl);
                analytics.logEvent("Edit_Student_Profile",params1);
                // The board id is the first format argument and the typed text the second, in the
                // order ServiceConfig.castParams expects.
                response = apiUtility.postData(ServiceConfig.castUrl,String.format(ServiceConfig.castParams,preferenceUtility.getBoardId(),addressArray[0]));
                com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
                gsonb.setDateFormat("M/d/yy hh:mm a");
                com.google.gson.Gson gson = gsonb.create();
                AppLogger.logDebug("obj_Result", "" + response);

                if (isCancelled()){
                    AppLogger.logDebug("cancle", "cancl");
                }
                else {
                    if(isActive)
                        castData = gson.fromJson(response, Auto_Cast_Data.class);
                }

            }
            catch(Exception e) {
                e.printStackTrace();
                AppLogger.logError("e_b_e", "most eerr");
            }


            return castData;
        }

        protected void onPostExecute(Auto_Cast_Data result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Cancels any previous cast lookup and waits for the new one. A stopped fragment or any error
     * gives back the last cached castData.
     */
    final Auto_Cast_Data fetchCast(Context context, String address){

        try {
            if (!isActive) {
                return castData;
            }
            if (castTask != null) {
                castTask.cancel(true);
            }
            castTask = new CastFetchTask();
            return castTask.execute(address).get();
        }
        catch(Exception e){
            e.printStackTrace();
            AppLogger.logError("e","heeeey  errtroo");
        }
        return castData;
    }

    /**
     * Rows show the Cast value. The fragment is reached through getFragment rather than a field,
     * and filtering goes through CastFilter.
     */
    public class CastAutoCompleteAdapter extends BaseAdapter implements Filterable {

        Context context;
        StudentProfileEditFragment getFragment() {
            return StudentProfileEditFragment.this;
        }
        Auto_Cast_Data castData;

        public CastAutoCompleteAdapter(Context context){
            this.context = context;
        }

        @Override
        public int getCount(){

            return castData.Result.size();
        }

        @Override
        public Auto_Cast_Data.Result getItem(int position){

            return castData.Result.get(position);
        }

        @Override
        public long getItemId(int id){

            return id;
        }



        @Override
        public Filter getFilter(){

            Filter filter = new CastFilter(this);
            return filter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent){

            if(convertView == null){

                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.autotextview_item, parent, false);
            }

            TextView name = (TextView) convertView.findViewById(R.id.customerNameLabel);
            name.setText(getItem(position).Cast);

            return convertView;
        }
    }

    /**
     * Converts yyyy-MM-dd to dd/MM/yyyy with English formats, so "2010-03-25" gives "25/03/2010".
     * Text that does not parse gives an empty string, and trailing text after a valid date is
     * ignored by parse.
     */
    public String formatDob(String dob){

        String finalDate = "";

        try {

            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(dob);

            SimpleDateFormat toFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            finalDate = toFormat.format(date);
        }
        catch(ParseException e){

            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * The subject dialog opens only when loadProfile found at least one subject.
     */
    public void showSubjects(){
        if(subjectList.size()>0) {
            // opening dialog
            showSubjectDialog();
        }
    }
    /**
     * The disability dialog always opens, even with an empty list, in which case every box is
     * unchecked.
     */
    public void showDisabilities(){
        // opening dialog
        showDisabilityDialog();
    }
    /**
     * Read-only view of the stored disabilities. Each checkbox is ticked when its exact label text
     * is in disabilityList, and nothing in this method reads the boxes back.
     */
    public void showDisabilityDialog() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.divyang_dialog);
        dialog.setTitle("Disabilities");
        // The content view is set before the lookups, so the checkboxes can be found whether or
        // not the dialog is already showing.
        dialog.show();

        // declaring dialog box screen field variables
        CheckBox chk_Physical_Disa = (CheckBox) dialog.findViewById(R.id.chk_Physical_Disa);
        CheckBox chk_Visual_Disa = (CheckBox) dialog.findViewById(R.id.chk_Visual_Disa);
        CheckBox chk_Hearing_Disa = (CheckBox) dialog.findViewById(R.id.chk_Hearing_Disa);
        CheckBox chk_Mental_Disa = (CheckBox) dialog.findViewById(R.id.chk_Mental_Disa);
        CheckBox chk_Intelle_Disa = (CheckBox) dialog.findViewById(R.id.chk_Intelle_Disa);
        CheckBox chk_Learing_Disa = (CheckBox) dialog.findViewById(R.id.chk_Learing_Disa);

        // The checks inside do not use i, so one pass gives the full result; with an empty list
        // the loop body never runs.
        for(int i=0;i<disabilityList.size();i++) {
            if (disabilityList.contains("Physical Disabilites")) {
                chk_Physical_Disa.setChecked(true);
            }
            if (disabilityList.contains("Visual Disabilites")) {
                chk_Visual_Disa.setChecked(true);
            }
            if (disabilityList.contains("Hearing Disabilites")) {
                chk_Hearing_Disa.setChecked(true);
            }
            if (disabilityList.contains("Mental Health Disabilites")) {
                chk_Mental_Disa.setChecked(true);
            }
            if (disabilityList.contains("Intellectual Disabilites")) {
                chk_Intelle_Disa.setChecked(true);
            }
            if (disabilityList.contains("Learning Disabilites")) {
                chk_Learing_Disa.setChecked(true);
            }
        }
    }
    /**
     * Shows each subject as a ticked, disabled checkbox, so the dialog only displays subjects and
     * cannot change them.
     */
    public void showSubjectDialog(){

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.stage_option_dialog);
        LinearLayout lin_stage = (LinearLayout) dialog.findViewById(R.id.lin_stage);
        dialog.setTitle("Subject");

        if(subjectList.size()>0) {
            //showing selected options in dialog
            for (int i = 0; i < subjectList.size(); i++) {
                // The checkboxes are built with context6, the activity captured in onCreateView,
                // so onCreateView must have run first.
                CheckBox checkBox = new CheckBox(context6);
                checkBox.setText(subjectList.get(i));
                checkBox.setTextSize(16f);
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
                lin_stage.addView(checkBox);
            }
            // The dialog is shown only inside the size check, so with no subjects it is built but
            // never shown.
            dialog.show();
        }
    }

}
