/*
 * Shows an admission request form where the user enters student and parent details, picks a class
 * and relation from server-loaded lists, and fills pincode and city fields by autocompletion.
 * Class and relation lists come from AsyncTasks that rebuild classList and relationList with a
 * placeholder at index 0 and then attach fresh spinner adapters; the spinner callbacks map the
 * chosen position back to classId or relationId. The pincode and city adapters' filters reach
 * fetchPincodes and fetchCities, which run a fetch task and block on its result. On submit,
 * validateForm returns the literal "true" or the first error message, and SubmitTask posts every
 * field as one formatted parameter string. The isActive flag is set in onResume and cleared in
 * onStop, and it gates the loader, the class results and the autocomplete fetches.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.AppUtils;
import com.telvifen.parent.common.DelayAutoCompleteTextView;
import com.telvifen.parent.common.DialogHelper;
import com.telvifen.parent.common.FontManager;
import com.telvifen.parent.common.FormValidator;
import com.telvifen.parent.common.NetworkChecker;
import com.telvifen.parent.common.ServerClient;
import com.telvifen.parent.common.ServiceConfig;
import com.telvifen.parent.data.Auto_City_Data;
import com.telvifen.parent.data.Auto_Pincode_Data;
import com.telvifen.parent.model.Class_Model;
import com.telvifen.parent.model.Relation_Model;
import com.telvifen.prkhatiwala.parent.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionRequestFragment extends BaseFragment2 {

    /**
     * Every background request logs an "Admission_Request_Screen" event carrying this fragment's
     * simple class name and the full service URL.
     */
    private FirebaseAnalytics analytics;
    /**
     * Captured once in onCreateView, so the date picker always opens on the date the view was
     * created.
     */
    Calendar calendar;
    NetworkChecker networkChecker;
    private Context activityContext;
    /**
     * Stays empty until a radio callback sets "male" or "female"; validateForm treats the empty
     * string as no gender chosen, and the value is sent as the first submission argument.
     */
    private String gender = "";

    /**
     * Sent as the country, state and city arguments of the submission; if nothing assigns them,
     * empty strings are posted.
     */
    String countryId = "", stateId = "", cityId = "";
    /**
     * classId starts as "0", the same id as the class placeholder, and relationId starts empty,
     * the value onRelationSelected gives the placeholder; FormValidator.isSpinnerSelected receives
     * these ids.
     */
    private String classId = "0", relationId = "";
    /**
     * Kept so that onStop can cancel a class or relation load that is still running.
     */
    private LoadClassesTask classesTask;
    private RelationFetchTask relationTask;
    /**
     * After a load, index 0 holds the "Select Class" placeholder and spinner positions index
     * straight into this list.
     */
    private ArrayList<Class_Model> classList = new ArrayList<>();
    private ArrayList<Relation_Model> relationList = new ArrayList<>();
    /**
     * While a flag is false, the next selection callback records the id without moving focus;
     * LoadClassesTask resets classSelectedOnce, but nothing shown resets relationSelectedOnce.
     */
    private Boolean classSelectedOnce = false, relationSelectedOnce = false;
    /**
     * Built in setupViews with id "0" and inserted at index 0 of relationList after each
     * successful relation load.
     */
    Relation_Model defaultRelation = null;
    private android.app.DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateListener(this);
    private ServerClient apiClient;
    private DialogHelper messageHelper, dialogHelper;
    /**
     * Fallback result of fetchPincodes; each successful parse in PincodeFetchTask replaces it, so
     * it holds the latest parsed pincode response.
     */
    Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
    private FontManager fontManager;
    /**
     * Pixel size applied to autocomplete rows with COMPLEX_UNIT_PX, so the value is not scaled a
     * second time.
     */
    int cityTextSize = 0;
    /**
     * isActive is true between onResume and onStop; fetches, loader display and class results
     * check it before doing work.
     */
    Boolean isActive = true, isRefreshEnabled = true, isLoadEnabled = true;

    /**
     * Holds the latest pincode task so the next fetch can cancel it before starting a new one.
     */
    PincodeFetchTask pincodeTask = null;
    Auto_City_Data cityData = new Auto_City_Data();
    /**
     * Holds the latest city task so the next fetch can cancel it before starting a new one.
     */
    CityFetchTask cityTask = null  ;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {


        // The root view is inflated without attaching it to the container; the fragment framework
        // attaches the returned view.
        final View view = inflater.inflate(R.layout.fragment_admissionrequest, container, false);


        analytics = FirebaseAnalytics.getInstance(getContext());

        this.activityContext = getActivity();

        // The loader stays hidden until LoadClassesTask shows it during a class load.
        loader = (SpinKitView) view.findViewById(R.id.spinKitLoader);
        if (loader != null) {
            loader.setVisibility(View.GONE);
        }

        apiClient = new ServerClient(getActivity());
        fontManager = new FontManager(getActivity());
        calendar = Calendar.getInstance();
        messageHelper = new DialogHelper(getActivity());
        dialogHelper = new DialogHelper(getActivity());
        networkChecker = new NetworkChecker(getActivity());

        pincodeInput = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_pin);
        cityInput = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_city);
        stateInput = (DelayAutoCompleteTextView) view.findViewById(R.id.tv_state);

        // getDimension already returns pixels for the current density; the cast drops the
        // fraction, so 15.75 px becomes 15.
        cityTextSize = (int) getActivity().getResources().getDimension(R.dimen.textsize_subtitle_auto);

        return view;
    }

    @Override
    public void onResume() {

        super.onResume();

        // Re-arms the flags that onStop cleared, so fetches and class results are processed again
        // after the fragment returns to the foreground.
        isActive = isRefreshEnabled  = isLoadEnabled = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isActive = false;

        // cancel(true) interrupts the background thread, and a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so these tasks make no further spinner updates;
        // the reference is cleared afterwards.
        if(relationTask !=null && !relationTask.isCancelled()){
            relationTask.cancel(true);
            relationTask = null;
        }
        if(classesTask !=null && !classesTask.isCancelled()){
            classesTask.cancel(true);
            classesTask = null;
        }

    }

    /**
     * Checks the fields in a fixed order and returns the message for the first one that fails, or
     * the literal "true" when all pass; callers compare the result with equalsIgnoreCase, so a
     * message that equals "true" would be taken as success.
     */
    private String validateForm() {


        // True when the alternate mobile field has any text, which is the only case where it is
        // validated.
        Boolean isAltMobileNumberEmpty = alternateMobileInput.getText().length() > 0;

        // an empty alternate mobile number is accepted
        Boolean isAlternateMobileNoOk = true;
        if (isAltMobileNumberEmpty) {
            isAlternateMobileNoOk = true;
            // The number must pass isValidPhone and be exactly 10 characters long, so "98765"
            // fails on length even if the validator accepts it.
            if (!(FormValidator.isValidPhone(alternateMobileInput.getText().toString())) || alternateMobileInput.getText().length() != 10) {
                isAlternateMobileNoOk = false;
            }
        }

        // Gender is checked before anything else: while it is empty, the gender message is
        // returned no matter what the other fields hold.
        if (!(gender.equalsIgnoreCase("") || gender.length() == 0)) {
            if (!FormValidator.isEditTextFilled(firstNameInput)) {
                return getString(R.string.pleaseEnterFirstName);
            } else if (!FormValidator.isEditTextFilled(lastNameInput)) {
                return getString(R.string.pleaseEnterLastName);
            } else if (!FormValidator.isSpinnerSelected(classSpinner, classId)) {
                return getString(R.string.pleaseSelectClass);
            } else if (!FormValidator.isEditTextFilled(dobInput)) {
                return getString(R.string.pleaseSelectDateOfBirth);
            } else if (!FormValidator.isEditTextFilled(parentFirstNameInput)) {
                return getString(R.string.pleaseEnterFirstNameOfParent);
            } else if (!FormValidator.isEditTextFilled(parentLastNameInput)) {
                return getString(R.string.pleaseEnterLastNameOfParent);
            } else if (!FormValidator.isEditTextFilled(mobileInput)) {
                return getString(R.string.pleaseEnterMobileNumber1);
            } else if (!(FormValidator.isValidPhone(mobileInput.getText().toString())) || mobileInput.getText().length() != 10) {
                return getString(R.string.pleaseEnterValidMobileNumber1);
            } else if (!(isAlternateMobileNoOk)) {
                return getString(R.string.pleaseEnterValidMobileNumber2);
            } else if (!FormValidator.isValidEmail(emailInput.getText().toString())) {
                return getString(R.string.pleaseEnterValidEmailId);
            } else if (!FormValidator.isStringFilled(locationInput.getText().toString())) {
                return getString(R.string.pleaseEnterLocation);
            } else if (!FormValidator.isSpinnerSelected(relationSpinner, relationId)) {
                return getString(R.string.pleaseSelectRelationship);
            }

            return "true";
        } else {
            return getString(R.string.pleaseSelectGender);
        }

    }

    /**
     * Hides the keyboard, then checks the network before validating, so an offline user sees the
     * no-network message even when the form is invalid; each accepted call starts a new
     * SubmitTask.
     */
    void onSubmitClicked() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(submitProgressButton.getWindowToken(), 0);

        if (networkChecker.isConnected()) {
            String returnValue = validateForm();

            if (returnValue.equalsIgnoreCase("true")) {

                new SubmitTask().execute();
            } else {
                messageHelper.showMessage("" + returnValue);
            }
        } else {
            messageHelper.showMessage(getString(R.string.no_network));
        }
    }

    TextView firstNameLabel;
    TextView middleNameLabel;
    TextView lastNameLabel;
    TextView genderLabel;
    TextView dobLabel;
    TextView classLabel;

    TextView  parentFirstNameLabel;
    TextView  parentMiddleNameLabel;
    TextView  parentLastNameLabel;
    TextView  mobileLabel;
    TextView  alternateMobileLabel;
    TextView  emailLabel;

    TextView addressLabel;
    TextView  addressLineTwoLabel;
    TextView locationLabel;

    TextView relationLabel;

    AppCompatRadioButton maleRadio;
    AppCompatRadioButton femaleRadio;

    AppCompatEditText studentIdInput;
    AppCompatEditText classHiddenInput;
    AppCompatEditText firstNameInput;
    AppCompatEditText middleNameInput;
    AppCompatEditText lastNameInput;
    AppCompatEditText dobInput;

    AppCompatEditText parentFirstNameInput;
    AppCompatEditText parentMiddleNameInput;
    AppCompatEditText parentLastNameInput;
    AppCompatEditText mobileInput;
    AppCompatEditText alternateMobileInput;
    AppCompatEditText emailInput;

    AppCompatEditText addressInput;
    AppCompatEditText addressLineTwoInput;
    AppCompatEditText locationInput;


    AppCompatSpinner classSpinner;
    AppCompatSpinner relationSpinner;
    AppCompatEditText relationHiddenInput;

    DelayAutoCompleteTextView pincodeInput;
    DelayAutoCompleteTextView cityInput;
    DelayAutoCompleteTextView stateInput;

    AppCompatTextView titleLabel;
    AppCompatTextView subtitleLabel;
    AppCompatTextView tvDob;

    SpinKitView loader;

    ProgressBar pincodeProgress;
    ProgressBar cityProgress;
    ProgressBar pbState;

    AppCompatButton submitButton;
    CircularProgressButton submitProgressButton;

    /**
     * primaryColor comes from the base fragment; the cast requires the progress button's
     * background to be a GradientDrawable, otherwise a ClassCastException is thrown.
     */
    private void applyColors() {
        titleLabel.setTextColor(primaryColor);
        submitButton.setBackgroundColor(primaryColor);

        GradientDrawable drawable = (GradientDrawable) submitProgressButton.getBackground();
        drawable.setColor(primaryColor);
    }

    /**
     * The title, subtitle and progress button get the bold font and every other label and input
     * gets the default font; each referenced view must already be bound, because a null one throws
     * here.
     */
    private void applyTypefaces() {
        titleLabel.setTypeface(fontManager.getBoldFont());
        subtitleLabel.setTypeface(fontManager.getBoldFont());

        maleRadio.setTypeface(fontManager.getDefaultFont());
        femaleRadio.setTypeface(fontManager.getDefaultFont());
        firstNameLabel.setTypeface(fontManager.getDefaultFont());
        middleNameLabel.setTypeface(fontManager.getDefaultFont());
        lastNameLabel.setTypeface(fontManager.getDefaultFont());
        genderLabel.setTypeface(fontManager.getDefaultFont());
        dobLabel.setTypeface(fontManager.getDefaultFont());
        classLabel.setTypeface(fontManager.getDefaultFont());
        parentFirstNameLabel.setTypeface(fontManager.getDefaultFont());
        parentMiddleNameLabel.setTypeface(fontManager.getDefaultFont());
        parentLastNameLabel.setTypeface(fontManager.getDefaultFont());
        mobileLabel.setTypeface(fontManager.getDefaultFont());
        alternateMobileLabel.setTypeface(fontManager.getDefaultFont());
        emailLabel.setTypeface(fontManager.getDefaultFont());

        addressLabel.setTypeface(fontManager.getDefaultFont());
        addressLineTwoLabel.setTypeface(fontManager.getDefaultFont());
        locationLabel.setTypeface(fontManager.getDefaultFont());
        relationLabel.setTypeface(fontManager.getDefaultFont());

        studentIdInput.setTypeface(fontManager.getDefaultFont());
        classHiddenInput.setTypeface(fontManager.getDefaultFont());
        firstNameInput.setTypeface(fontManager.getDefaultFont());
        middleNameInput.setTypeface(fontManager.getDefaultFont());
        lastNameInput.setTypeface(fontManager.getDefaultFont());
        dobInput.setTypeface(fontManager.getDefaultFont());

        parentFirstNameInput.setTypeface(fontManager.getDefaultFont());
        parentMiddleNameInput.setTypeface(fontManager.getDefaultFont());
        parentLastNameInput.setTypeface(fontManager.getDefaultFont());
        mobileInput.setTypeface(fontManager.getDefaultFont());
        alternateMobileInput.setTypeface(fontManager.getDefaultFont());
        emailInput.setTypeface(fontManager.getDefaultFont());

        addressInput.setTypeface(fontManager.getDefaultFont());
        addressLineTwoInput.setTypeface(fontManager.getDefaultFont());
        locationInput.setTypeface(fontManager.getDefaultFont());
        pincodeInput.setTypeface(fontManager.getDefaultFont());
        cityInput.setTypeface(fontManager.getDefaultFont());
        stateInput.setTypeface(fontManager.getDefaultFont());

        relationHiddenInput.setTypeface(fontManager.getDefaultFont());

        submitButton.setTypeface(fontManager.getDefaultFont());
        submitProgressButton.setTypeface(fontManager.getBoldFont());

    }

    /**
     * gender is only ever overwritten, never cleared, so it keeps the last checked radio's value.
     */
    void selectMale() {
        if (maleRadio.isChecked()) {
            gender = "male";
        }
    }

    void selectFemale() {
        if (femaleRadio.isChecked()) {
            gender = "female";
        }
    }

    /**
     * The keyboard is hidden after moving focus to the date field so it does not cover the dialog;
     * the null check on the current focus avoids dereferencing a missing window token.
     */
    public void showDatePicker() {

        dobInput.requestFocus();

        if (getActivity().getCurrentFocus() != null) {
            try {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The picker opens on the stored calendar's year, month and day, and the chosen date goes
        // to dateSetListener.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(getActivity(), R.style.DialogThemeDates, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));


        // Caps selection at the current moment, so a future birth date cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

        // DatePickerDialog implements DialogInterface.OnClickListener, so passing the dialog
        // itself keeps its own button handling, which delivers the date to dateSetListener on OK;
        // only the labels change.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), datePickerDialog);

        datePickerDialog.show();

    }

    /**
     * Must run after every view field is bound, because it styles and configures them directly.
     */
    void setupViews() {
        applyTypefaces();
        applyColors();

        // The relation placeholder is kept in a field so RelationFetchTask can put the same object
        // back at index 0 after each reload.
        defaultRelation = new Relation_Model();
        defaultRelation.setRelation("Select Relation");
        defaultRelation.setRelationId("0");
        relationList.clear();


        // A threshold of 2 starts filtering only once two characters are typed, so a single digit
        // triggers no pincode request.
        pincodeInput.setThreshold(2);

        PincodeAutoCompleteAdapter pincodeAdapter = new PincodeAutoCompleteAdapter(getActivity());
        pincodeInput.setAdapter(pincodeAdapter);
        // Tints the indeterminate progress drawable with the primary color; the input shows this
        // indicator through setLoadingIndicator while results load.
        pincodeProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        pincodeInput.setLoadingIndicator(pincodeProgress);

        // The click listener receives the adapter so it can read the chosen pincode row.
        pincodeInput.setOnItemClickListener(new PincodeSelectListener2(this, pincodeAdapter));

        cityInput.setThreshold(2);
        CityAutoCompleteAdapter cityAdapter = new CityAutoCompleteAdapter(getActivity());
        cityInput.setAdapter(cityAdapter);
        cityProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        cityInput.setLoadingIndicator(cityProgress);
        // Same setup as the pincode input, with the city adapter and its own progress bar.
        cityInput.setOnItemClickListener(new CityStateClickListener(this, cityAdapter));


        this.relationHiddenInput.setText(" ");
        // The initial loads start only when connected; otherwise the lists stay empty and the
        // spinner callbacks retry the load later.
        if (networkChecker.isConnected()) {
            classesTask = new LoadClassesTask();

            classesTask.execute();

            relationTask = new RelationFetchTask();
            relationTask.execute();

        }

    }

    /**
     * Same flow as onSubmitClicked without hiding the keyboard: network check, validation, then
     * either a new SubmitTask or the returned message.
     */
    void submitAdmission() {
        if (networkChecker.isConnected()) {
            String returnValue = validateForm();

            if (returnValue.equalsIgnoreCase("true")) {

                new SubmitTask().execute();
            } else {
                messageHelper.showMessage("" + returnValue);
            }
        } else {
            messageHelper.showMessage(getString(R.string.no_network));
        }
    }

    /**
     * An empty classList means no load has succeeded yet, so the callback starts one (or reports
     * no network) and returns without touching classId.
     */
    public void onClassSelected(boolean hasFocus, int adapterPosition) {
        if (classList.size() == 0) {
            if (networkChecker.isConnected()) {
                classesTask = new LoadClassesTask();
                classesTask.execute();
            } else {
                messageHelper.showMessage(getString(R.string.no_network));
            }
            return;
        }
        // Position 0 is the placeholder, so choosing it sets classId back to "0" and validation
        // fails again.
        classId = classList.get(adapterPosition).getStageClassId();

        // After the first callback, focus moves to the hidden class input and the keyboard is
        // hidden, so the picked value does not leave a text field focused; the first callback
        // after the flag is cleared only records the id.
        if (this.classSelectedOnce == true) {
            try {
                classHiddenInput.requestFocus();
                classHiddenInput.setText(" ");

                if (getActivity().getCurrentFocus() != null) {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(getActivity()
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

                e.printStackTrace();
            }

        }
        this.classSelectedOnce = true;
    }


    /**
     * Same retry rule as onClassSelected when relationList is empty, except that the method
     * continues past the load only in the else branch.
     */
    public void onRelationSelected(boolean hasFocus, int adapterPosition) {

        if (relationList.size() == 0) {

            if (networkChecker.isConnected()) {
                relationTask = new RelationFetchTask();
                relationTask.execute();
            } else {
                messageHelper.showMessage(getString(R.string.no_network));
            }
        } else {
            // The placeholder check uses the spinner's current position, not adapterPosition;
            // position 0 sets relationId to "", which validateForm rejects.
            if (relationSpinner.getSelectedItemPosition() == 0) {
                relationId = "";
            } else {
                relationId = relationList.get(adapterPosition).getRelationId();
            }

            if (this.relationSelectedOnce == true) {
                try {
                    relationHiddenInput.requestFocus();
                    relationHiddenInput.setText(" ");

                    if (getActivity().getCurrentFocus() != null) {
                        try {
                            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(getActivity()
                                    .getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
            this.relationSelectedOnce = true;
        }
    }

    /**
     * Reads relationList live, so the list must not change while this adapter is attached unless
     * the spinner is refreshed; RelationFetchTask sets a new adapter after each load.
     */
    public class RelationSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public RelationSpinnerAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return relationList.size();
        }

        /**
         * Returns the position boxed as an object, not the model; callers look the model up in
         * relationList by position.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Always inflates a new row instead of reusing convertView, and stores the relation id in
         * the row's tag.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            vi = inflater.inflate(R.layout.item_spin, null);

            TextView spinnerItem = (TextView) vi.findViewById(R.id.tv_spinner);

            spinnerItem.setText(relationList.get(position).getRelation());
            spinnerItem.setTag(relationList.get(position).getRelationId());
            spinnerItem.setTypeface(fontManager.getDefaultFont());

            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            // Uses a separate dropdown layout, but the same text, id tag and font as the closed
            // spinner view.
            vi = inflater.inflate(R.layout.listitem_dropdown, null);

            TextView dropDownItem = (TextView) vi.findViewById(R.id.tv_spinner);

            dropDownItem.setText(relationList.get(position).getRelation());
            dropDownItem.setTag(relationList.get(position).getRelationId());
            dropDownItem.setTypeface(fontManager.getDefaultFont());

            return vi;
        }
    }

    /**
     * Same structure as RelationSpinnerAdapter, backed by classList and tagging each row with its
     * stage class id.
     */
    public class ClassSpinnerAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public ClassSpinnerAdapter() {
            inflater = (LayoutInflater) activityContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return classList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh row each call and tags it with the stage class id of that position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            vi = inflater.inflate(R.layout.item_spin, null);

            TextView spinnerItem = (TextView) vi.findViewById(R.id.tv_spinner);

            spinnerItem.setText(classList.get(position).getClassName());
            spinnerItem.setTag(classList.get(position).getStageClassId());
            spinnerItem.setTypeface(fontManager.getDefaultFont());

            return vi;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            vi = inflater.inflate(R.layout.listitem_dropdown, null);

            TextView dropDownItem = (TextView) vi.findViewById(R.id.tv_spinner);

            dropDownItem.setText(classList.get(position).getClassName());
            dropDownItem.setTag(classList.get(position).getStageClassId());
            dropDownItem.setTypeface(fontManager.getDefaultFont());

            return vi;
        }
    }

    /**
     * Posts an empty body to the relation service and rebuilds relationList from the "Result"
     * array of the JSON reply.
     */
    private class RelationFetchTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {


            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getRelationUrl);
            analytics.logEvent("Admission_Request_Screen", params2);
            return apiClient.postData(ServiceConfig.getRelationUrl, "");
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            AppLogger.logDebug("result", "-" + result);
            // A null result skips everything, so the spinner keeps whatever adapter it had.
            if (result != null) {
                try {
                    JSONObject obj_Result_Json = new JSONObject(result);

                    // When "Success" is false, the server's "Message" is shown and the old list is
                    // kept, because the clear runs only on success.
                    if (obj_Result_Json.getBoolean("Success")) {
                        relationList.clear();
                        JSONArray relationsArray = obj_Result_Json.getJSONArray("Result");

                        for (int i = 0; i < relationsArray.length(); i++) {
                            JSONObject c = relationsArray.getJSONObject(i);

                            Relation_Model relationModel = new Relation_Model();

                            relationModel.setRelationId(c.getString("RelationId"));
                            relationModel.setRelation(c.getString("Relation"));


                            relationList.add(relationModel);
                        }
                        // contains uses Relation_Model's equality, so after the clear the
                        // placeholder is inserted unless a parsed model compares equal to it.
                        if (!relationList.contains(defaultRelation)) {
                            relationList.add(0, defaultRelation);
                        }
                    } else {
                        messageHelper.showMessage("" + obj_Result_Json.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is replaced whenever a result arrives, even after a parse exception,
                // which re-reads relationList from its start.
                relationSpinner.setAdapter(new RelationSpinnerAdapter());

            }

        }
    }

    /**
     * Loads the class list, showing the loader while it runs, and drops the result if the fragment
     * stopped in the meantime.
     */
    private class LoadClassesTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getClassesUrl);
            analytics.logEvent("Admission_Request_Screen", params2);

            // Only the first comma-separated id goes into the request as the single argument of
            // getClassesParams.
            String parentIds = "1159,1160";
            String parentInfo = parentIds.split(",")[0];

            return apiClient.postData(ServiceConfig.getClassesUrl, String.format(ServiceConfig.getClassesParams, parentInfo));
        }

        @Override
        protected void onPreExecute() {
            // The loader only appears while the fragment is active, but onPostExecute hides it in
            // every case.
            if(isActive){
                if (loader != null) {
                    loader.setVisibility(View.VISIBLE);
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (loader != null) {
                loader.setVisibility(View.GONE);
            }

            try {
                // Returning here leaves classList and the spinner as they were when the fragment
                // stopped.
                if(!isActive){
                    return;
                }
                // Parsing comes before the clear, so a null or malformed reply throws into the
                // catch below and leaves the old list intact.
                JSONObject obj_Result_Json = new JSONObject(result);
                classList.clear();
                // Clearing the flag makes the selection callback caused by the new adapter only
                // record the id instead of moving focus.
                classHiddenInput.setText(" ");
                classSelectedOnce = false;

                if(AdmissionRequestFragment.this.getActivity().getCurrentFocus()!=null){
                    try {
                        InputMethodManager inputManager = (InputMethodManager) AdmissionRequestFragment.this.getActivity().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(AdmissionRequestFragment.this.getActivity()
                                .getCurrentFocus().getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The placeholder is added before "Success" is checked, so a failed reply leaves a
                // list holding only "Select Class".
                Class_Model tempModel2 = new Class_Model();
                tempModel2.setClassName("Select Class");
                tempModel2.setStageClassId("0");
                classList.add(tempModel2);

                if (obj_Result_Json.getBoolean("Success")) {
                    JSONArray categoryArray = obj_Result_Json.getJSONArray("Result");

                    for (int i = 0; i < categoryArray.length(); i++) {
                        JSONObject c = categoryArray.getJSONObject(i);

                        Class_Model tempModel = new Class_Model();
                        tempModel.setClassName(c.getString("ClassName"));
                        tempModel.setStageClassId(c.getString("StageClassId"));

						classList.add(tempModel);
                    }

                    AppLogger.logDebug("result", "" + result);
                }
                // A new adapter is set even when "Success" is false, so the spinner then shows
                // just the placeholder.
                classSpinner.setAdapter(new ClassSpinnerAdapter());


            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Cancels any earlier pincode task, starts a new one and blocks the caller on get() until it
     * finishes; when the fragment is inactive or get() throws, for example after a newer call
     * cancelled this task, the last stored pincodeData is returned.
     */
    Auto_Pincode_Data fetchPincodes(Context context, String pincode) {

        try  {
            if(isActive) {

                if (pincodeTask != null ) {
                    pincodeTask.cancel(true);
                    AppLogger.logDebug("hay c", "hey c");
                }
                pincodeTask = new PincodeFetchTask();
                return pincodeTask.execute(pincode).get();

            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logDebug("e", "heeeey  errtroo");
        }

        return pincodeData;
    }

    /**
     * Same cancel-start-block pattern as fetchPincodes, returning the stored cityData when
     * inactive or when get() throws.
     */
    Auto_City_Data fetchCities(Context context, String city) {

        try {
            if(isActive) {
                if (cityTask != null) {
                    cityTask.cancel(true);
                }
                cityTask = new CityFetchTask();
                return cityTask.execute(city).get();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.logError("e", "heeeey  errtroo");
        }

        return cityData;
    }

    /**
     * Posts the typed pincode in getPincodeParams and parses the JSON reply with Gson into the
     * fragment's pincodeData field, which is also returned.
     */
    public class PincodeFetchTask extends AsyncTask<String, Void, Auto_Pincode_Data> {
        String result = "";
        long startTime;

        @Override
        protected Auto_Pincode_Data doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getPincodeUrl);
            analytics.logEvent("Admission_Request_Screen", params2);
            try {

                result = apiClient.postData(ServiceConfig.getPincodeUrl, String.format(ServiceConfig.getPincodeParams, params[0]));



                GsonBuilder gsonBuilder = new GsonBuilder();
                // Dates in the reply must match this pattern to parse, for example "3/7/21 09:15
                // PM".
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");

                Gson gson = gsonBuilder.create();
                AppLogger.logDebug("obj_Result","" + result);


                // A task cancelled while the request ran returns the previous pincodeData without
                // parsing, so a stale reply never overwrites newer data.
                if (isCancelled()) {
                    AppLogger.logDebug("cancle", "cancl");
                    return pincodeData;
                } else if(isActive) {
                    pincodeData = gson.fromJson(result,
                            Auto_Pincode_Data.class);

                }

            }
            catch (Exception e) {
                // A failed request or parse is logged, and the earlier pincodeData is returned
                // unchanged.
                e.printStackTrace();
                AppLogger.logError("e_b_e",  "most eerr");

            }

            return pincodeData;

        }

        @Override
        protected void onPreExecute() {

            startTime = System.currentTimeMillis();
            super.onPreExecute();
        }

        /**
         * The parameter shadows the fragment field; the result reaches callers through get() in
         * fetchPincodes, so nothing extra happens on the UI thread.
         */
        protected void onPostExecute(Auto_Pincode_Data pincodeData) {
            super.onPostExecute(pincodeData);
        }

    }


    /**
     * Asynctask class to get json by making HTTP call
     */
    public class CityFetchTask extends AsyncTask<String, Void, Auto_City_Data> {
        String result = "";
        long startTime;

        /**
         * Unlike the pincode task, the whole request is skipped while the fragment is inactive,
         * and the stored cityData is returned instead.
         */
        @Override
        protected Auto_City_Data doInBackground(String... params) {

            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getCityUrl);
            analytics.logEvent("Admission_Request_Screen", params2);

            try {
                if(isActive) {

                    result = apiClient.postData(ServiceConfig.getCityUrl, String.format(ServiceConfig.getCityParams, params[0]));


                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.setDateFormat("M/d/yy hh:mm a");

                    Gson gson = gsonBuilder.create();
                    AppLogger.logDebug("obj_Result", "" + result);

                    // A cancelled task keeps the previous cityData instead of parsing the reply.
                    if (isCancelled()) {
                        AppLogger.logDebug("cancle", "cancl");
                        return cityData;
                    } else if(isActive) {
                        cityData = gson.fromJson(result.toString(),
                                Auto_City_Data.class);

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

        /**
         * The result reaches fetchCities through get(), so this override adds no UI work.
         */
        protected void onPostExecute(Auto_City_Data cityData) {
            super.onPostExecute(cityData);
        }

    }

    /**
     * Its own pincodeData field is separate from the fragment's and backs getCount and getItem; it
     * must be assigned before the list is shown, because getCount dereferences its Result list.
     */
    public class PincodeAutoCompleteAdapter extends BaseAdapter implements Filterable {
        Auto_Pincode_Data pincodeData;
        Context context;
        final AdmissionRequestFragment owner = AdmissionRequestFragment.this;

        public PincodeAutoCompleteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return pincodeData.Result.size();
        }

        @Override
        public com.telvifen.parent.data.Auto_Pincode_Data.Result getItem(int position) {
            return this.pincodeData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given, so only the text, size and font are set on
            // each bind.
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.autotextview_item, parent,
                        false);
            }

            TextView customerNameLabel = (TextView) view
                    .findViewById(R.id.customerNameLabel);

            // Uses the pixel size from onCreateView so that pincode and city rows match.
            customerNameLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, cityTextSize);

            customerNameLabel.setText(
                    getItem(position).Pincode);
            customerNameLabel.setTypeface(fontManager.getDefaultFont());

            return view;
        }

        /**
         * A new PincodeFilter bound to this adapter is created on every call.
         */
        @Override
        public Filter getFilter() {
            Filter myFilter = new PincodeFilter(this);
            return myFilter;
        }
    }

    /**
     * Mirrors PincodeAutoCompleteAdapter for cities, backed by its own cityData field and showing
     * each result's City value.
     */
    public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
        Auto_City_Data cityData;
        Context context;
        final AdmissionRequestFragment fragment = AdmissionRequestFragment.this;

        public CityAutoCompleteAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return cityData.Result.size();
        }

        @Override
        public com.telvifen.parent.data.Auto_City_Data.Result getItem(int position) {
            return this.cityData.Result.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.autotextview_item, parent,
                        false);
            }

            TextView customerNameLabel = (TextView) view
                    .findViewById(R.id.customerNameLabel);

            customerNameLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, cityTextSize);

            customerNameLabel.setText(
                    getItem(position).City);
            customerNameLabel.setTypeface(fontManager.getDefaultFont());

            return view;
        }

        @Override
        public Filter getFilter() {
            // A new CityFilter bound to this adapter is created on every call.
            Filter myFilter = new CityFilter(this);
            return myFilter;
        }
    }

    /**
     * Copies the field values into the task on the UI thread in onPreExecute, posts them in the
     * background, and reacts to the server's "Success" flag.
     */
    private class SubmitTask extends AsyncTask<String, String, String> {

        String firstName = "", middleName = "", lastName = "", parentFirstName = "", parentMiddleName = "", parentLastName = "", mobileNumber = "", alternateMobileNumber = "", emailId = "", addressLine = "", addressLineTwo = "", location = "";

        @Override
        protected String doInBackground(String... params) {


            Bundle params2 = new Bundle();
            params2.putString("screenId", AdmissionRequestFragment.class.getSimpleName());
            params2.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.admissionRequestWithoutLoginUrl);
            analytics.logEvent("Admission_Request_Screen", params2);

            // The date field is read on the worker thread, after onPreExecute has copied the other
            // fields.
            String DOBString = dobInput.getText().toString().trim();
            if(!DOBString.equals("")){
                // convert only when not already in dd-MM-yyyy format
                if(!AppUtils.isValidDate("dd-MM-yyyy", DOBString)) {
                    // A value such as "05/03/2010" fails the dd-MM-yyyy check and becomes
                    // "05-03-2010"; a value already in that form, or an empty one, is sent
                    // unchanged.
                    DOBString = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", DOBString);
                }
            }

            // The 19 arguments must stay in the order of the placeholders in
            // admissionRequestWithoutLoginParams, because the service receives them by position.
            return apiClient.postData(ServiceConfig.admissionRequestWithoutLoginUrl, String.format(ServiceConfig.admissionRequestWithoutLoginParams, gender, firstName, middleName, lastName, "" + classId, DOBString, parentFirstName, parentMiddleName, parentLastName, mobileNumber, alternateMobileNumber, emailId, addressLine, addressLineTwo, location, countryId, stateId, cityId, relationId));
        }

        @Override
        protected void onPreExecute() {
            // Starts the button's loading animation before the request; onPostExecute either
            // reverts it or finishes the activity.
            submitProgressButton.startAnimation();
            firstName = firstNameInput.getText().toString().trim();
            middleName = middleNameInput.getText().toString().trim();
            lastName = lastNameInput.getText().toString().trim();
            parentFirstName = parentFirstNameInput.getText().toString().trim();
            parentMiddleName = parentMiddleNameInput.getText().toString().trim();
            parentLastName = parentLastNameInput.getText().toString().trim();
            mobileNumber = mobileInput.getText().toString().trim();
            alternateMobileNumber = alternateMobileInput.getText().toString().trim();
            emailId = emailInput.getText().toString().trim();
            addressLine = addressInput.getText().toString().trim();
            addressLineTwo = addressLineTwoInput.getText().toString().trim();
            location = locationInput.getText().toString().trim();

            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);


            AppLogger.logDebug("result", "-" + response);
            if (response != null) {
                try {
                    JSONObject jsonResponse = new JSONObject(response);

                    // The server's message is shown whatever the outcome, before "Success" is
                    // checked.
                    messageHelper.showMessage("" + jsonResponse.getString("Message"));

                    submitProgressButton.doneLoadingAnimation(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark), BitmapFactory.decodeResource(getResources(), R.drawable.ic_done_white));

                    if (jsonResponse.getBoolean("Success")) {

                        // A successful request closes the hosting activity, so the form is not
                        // shown again.
                        AdmissionRequestFragment.this.getActivity().finish();

                    } else {
                       submitProgressButton.revertAnimation();
                    }

                } catch (Exception e) {
                    // A reply that is not JSON or has no "Message" or "Success" key restores the
                    // button and shows the generic try-again text.
                    e.printStackTrace();
                    submitProgressButton.revertAnimation();
                    messageHelper.showMessage(submitProgressButton.getContext().getString(R.string.tryAgain));
                }


            }
        }
    }

}
