/*
 * Drives a parent's admission request form. Class and relation spinners are filled first from the
 * local database and then, when online, from two web services. The pincode and city inputs get
 * suggestions from lookups that block until the server answers. The form is checked in a fixed
 * order, then posted to the server or, with no network, saved as a pending offline request.
 * onCreateView binds the loader, title and address inputs, and setupViews must run after it to
 * style the views, build the adapters and start loading. The AsyncTask inner classes share the
 * fragment's lists, selected ids and captured strings, and they check isActive (set in onResume,
 * cleared in onStop) before touching views.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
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
import com.telvifen.parent.model.AdmissionRequest;
import com.telvifen.parent.model.Class_Model;
import com.telvifen.parent.model.Relation;
import com.telvifen.parent.model.Relation_Model;
import com.telvifen.parent.model.StageClass;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps form state in fields rather than reading it back from the views, because the background
 * tasks and the spinner callbacks need the same selected ids and captured strings.
 */
public class AdmissionRequestFragment2 extends BaseFragment2 {
	/**
	 * Used by every web service task here to log a "Parent_Admission_Request" event carrying the
	 * screen name and the service URL.
	 */
	private FirebaseAnalytics analytics;

	/**
	 * Decides between the online and offline paths in submitForm, the loaders in setupViews, and
	 * whether the state input can be typed in.
	 */
	NetworkChecker networkChecker;
	TextView titleText;

	/**
	 * Belongs to the hosting activity, not to this fragment's layout; only ClassListLoader shows
	 * it.
	 */
	SpinKitView loader;
	
	/**
	 * Its rows come from classList through ClassSpinnerAdapter, and row 0 is always the "select
	 * class" placeholder with id "0".
	 */
	AppCompatSpinner classSpinner;
	AppCompatSpinner relationSpinner;
	ProgressBar pinProgress;
	ProgressBar cityProgress;
	ProgressBar stateProgress;
	/**
	 * These auto-complete inputs are found in this fragment's layout in onCreateView; the pin and
	 * city inputs get their adapters and loading indicators in setupViews.
	 */
	DelayAutoCompleteTextView pinInput;
	DelayAutoCompleteTextView cityInput;
	DelayAutoCompleteTextView stateInput;	
	AppCompatTextView headingLabel;
	AppCompatTextView subtitleLabel;
	AppCompatTextView dobText;
	AppCompatRadioButton maleRadio;
	AppCompatRadioButton femaleRadio;
	/**
	 * Like classFocusInput and relationFocusInput, it receives the default typeface; the two focus
	 * inputs are given focus and a single space of text when a spinner item is picked.
	 */
	AppCompatEditText genderSpacerInput;
	AppCompatEditText classFocusInput;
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
	AppCompatEditText secondaryInput;
	AppCompatEditText addressLineInput;
	AppCompatEditText locationInput;
	AppCompatEditText relationFocusInput;
	AppCompatButton submitButton;
	CircularProgressButton progressSubmitButton;
	private FontManager fontManager;
	private DialogHelper errorMessageHelper;
	/**
	 * Created once in onCreateView; showDatePicker opens the dialog at this calendar's year, month
	 * and day.
	 */
	Calendar calendar;
	/**
	 * Stays "" until a gender radio is checked, and validateForm rejects the form while it is
	 * empty; selectMale and selectFemale never reset it.
	 */
	private String gender = "";
	String additionalInfo1 = "";
	String additionalInfo2 = "";
	String additionalInfo3 = "";
	/**
	 * "0" matches the class placeholder's id, so the class counts as unselected until a real row
	 * is picked.
	 */
	private String selectedClassId = "0";
	private String selectedClassName = "";
	/**
	 * "" means no relation; onRelationClassSpinnerSelected stores "" for the placeholder row
	 * rather than its id "0".
	 */
	private String selectedRelationId = "";	
	/**
	 * Backing list for ClassSpinnerAdapter; positions match spinner positions, so it must be
	 * changed only before a new adapter is set.
	 */
	private ArrayList<Class_Model> classList = new ArrayList<Class_Model>();
	/**
	 * Backing list for RelationSpinnerAdapter; setupViews clears it, populateSpinners fills it
	 * from the database, and RelationLoader replaces it with server data.
	 */
	private ArrayList<Relation_Model> relationList = new ArrayList<Relation_Model>();
	private DialogHelper messageHelper;
	private ServerClient apiClient;	
	/**
	 * The activity captured in onCreateView; both spinner adapters take their LayoutInflater from
	 * it, so they can only be built after onCreateView.
	 */
	private Context context5;
	/**
	 * Both flags start false so the first selection callback after an adapter is set only records
	 * the id and does not move focus or hide the keyboard.
	 */
	private Boolean classSpinnerReady = false;
	private Boolean relationSpinnerReady = false;
	/**
	 * Trimmed copies of the inputs, filled by submitForm and again in
	 * SubmitAdmissionTask.onPreExecute; SubmitAdmissionTask sends these fields, not the live input
	 * text.
	 */
	String firstName = "";
	String middleName = "";
	String lastName = "";
	String parentFirstName = "";
	String parentMiddleName = "";
	String parentLastName = "";
	String mobile = "";
	String alternateMobile = "";
	String email = "";
	String secondaryContact = "";
	String addressLine = "";
	String location = "";
	/**
	 * Placeholder relation with id "0", built in setupViews; RelationLoader puts it back at
	 * position 0 after loading server data.
	 */
	Relation_Model defaultRelation = null;

	// DatePicker
	private DatePickerDialog.OnDateSetListener dateSetListener = new BirthDateSetListener(this);

	/**
	 * Last pincode result parsed by PincodeLookupTask; it is returned as the fallback whenever a
	 * lookup is cancelled, fails or runs while the fragment is inactive.
	 */
	Auto_Pincode_Data pincodeData = new Auto_Pincode_Data();
	/**
	 * Pixel size read from a dimension resource, so the suggestion rows apply it with
	 * TypedValue.COMPLEX_UNIT_PX instead of scaling it again.
	 */
	int suggestionTextSize = 0;
	/**
	 * Set to true in onResume but never set false by this class; isActive is the flag the tasks
	 * check.
	 */
	Boolean isResumed = true;
	Boolean isVisible = true;
	/**
	 * True between onResume and onStop; each task checks it before touching views, so a result
	 * that arrives after onStop is dropped.
	 */
	Boolean isActive = true;
	
	/**
	 * Holds the most recent pincode lookup so that a new keystroke can cancel it; cityTask does
	 * the same for cities.
	 */
	PincodeLookupTask pincodeTask = null;
	/**
	 * Last city result parsed by CityLookupTask, used as the fallback in the same way as
	 * pincodeData.
	 */
	Auto_City_Data cityData = new Auto_City_Data();
	CityLookupTask cityTask = null;


	/**
	 * Binds only the loader, the title, the three address inputs and the helpers. The spinners,
	 * the other inputs and the buttons are used from setupViews onward and must be bound before it
	 * runs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		View contentView = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.fragment_admissionrequest, container, false);

		analytics = FirebaseAnalytics.getInstance(getContext());
		context5 = getActivity();

		// ** Loader **
		loader = (SpinKitView) getActivity().findViewById(com.telvifen.prkhatiwala.parent.R.id.spinKitLoader);
		// Hidden at start so it appears only while ClassListLoader is running.
		loader.setVisibility(View.GONE);

		// ** Loading service **
		apiClient = new ServerClient(getActivity());

		// ** Font manager **
		fontManager = new FontManager(getActivity());

		// ** Calendar **
		calendar = Calendar.getInstance();

		// ** Response objects **
		messageHelper = new DialogHelper(getActivity());
		errorMessageHelper = new DialogHelper(getActivity());
		networkChecker = new NetworkChecker(getActivity());

		pinInput = (DelayAutoCompleteTextView)contentView.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_pin);
		cityInput = (DelayAutoCompleteTextView)contentView.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_city);
		stateInput = (DelayAutoCompleteTextView)contentView.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_state);
		// getDimension returns pixels; the cast to int drops the fractional part, for example 14.7
		// px becomes 14.
		suggestionTextSize= (int) getActivity().getResources().getDimension(com.telvifen.prkhatiwala.parent.R.dimen.textsize_subtitle_auto);

		// ** Page Header **
		titleText = (TextView) getActivity().findViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPageTitle);

		return contentView;
	}

	/**
	 * Reactivates the tasks' view updates and sets whether the state can be typed: only while
	 * offline, when no suggestion lookup can fill it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		isResumed = true;
		isVisible = true;

		if(networkChecker.isConnected()){

			stateInput.setEnabled(false);
		} else{
			stateInput.setEnabled( true);
		}
		isActive = true;

	}

	/**
	 * From here on, tasks that finish leave the views alone.
	 */
	@Override
	public void onStop() {
		super.onStop();
		isActive = false;
	}

	/**
	 * Validate the form fields
	 *
	 * @return "true" if the form is valid, otherwise the error message
	 */
	private String validateForm() {
		// Checks run in a fixed order and the first failure's message is returned, so the user
		// sees one problem at a time. Middle names, address, secondary contact, pin, city and
		// state are never checked.
		if (gender.equalsIgnoreCase("") || gender.length() == 0)
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseSelectGender);

		String formValidity = "";
		if(!FormValidator.isEditTextFilled( firstNameInput))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterFirstName);

		if(!FormValidator.isEditTextFilled(lastNameInput))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterLastName);

		if(!FormValidator.isSpinnerSelected(classSpinner, selectedClassId))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseSelectClass);

		if(!FormValidator.isEditTextFilled(dobInput))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseSelectDateOfBirth);

		if(!FormValidator.isEditTextFilled(parentFirstNameInput))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterFirstNameOfParent);

		if(!FormValidator.isEditTextFilled(parentLastNameInput))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterLastNameOfParent);

		if(FormValidator.isEditTextFilled(mobileInput)){

			// Length is measured on the untrimmed text, so the number must be exactly 10
			// characters: 9 digits fail, and 10 digits plus a trailing space (length 11) fail too,
			// whatever isValidPhone says.
			if(!FormValidator.isValidPhone(mobileInput.getText().toString()) || mobileInput.getText().length() != 10)
				return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidMobileNumber1);
		} else
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterMobileNumber1);


		// The second mobile is optional; it is checked only when anything is typed, and then it
		// follows the same 10-character rule as the first.
		if(alternateMobileInput.getText().length() > 0 )
			if(!FormValidator.isValidPhone(alternateMobileInput.getText().toString()) || alternateMobileInput.getText().length() != 10)
				return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidMobileNumber2);

		if(!FormValidator.isValidEmail(emailInput.getText().toString()))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterValidEmailId);

		// Unlike the name fields, this check runs on the raw string rather than on the EditText.
		if(!FormValidator.isStringFilled(locationInput.getText().toString()))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseEnterLocation);

		// The relation check comes last, after every text field.
		if(!FormValidator.isSpinnerSelected(relationSpinner, selectedRelationId))
			return getString(com.telvifen.prkhatiwala.parent.R.string.pleaseSelectRelationship);


		// Callers compare the result with equalsIgnoreCase("true"), so no error message string may
		// read "true" in any letter case.
		formValidity = "true";

		return formValidity;
	}

	/**
	 * Apply the primary color to the heading and the buttons
	 */
	private void applyAccentColor() {
		// Uses the inherited primaryColor. The progress button's background is cast to
		// GradientDrawable, so a background of any other type would throw here.
		headingLabel.setTextColor(primaryColor);
		submitButton.setBackgroundColor(primaryColor);
		((GradientDrawable) progressSubmitButton.getBackground()).setColor( primaryColor);
	}

	/**
	 * Apply custom typeface to UI elements
	 */
	private void applyTypefaces() {
		// Touches many views, including titleText from the activity, so it is only valid once all
		// of them are bound; setupViews calls it first.
		titleText.setTypeface(fontManager.getBoldFont());
		headingLabel.setTypeface(fontManager.getBoldFont());
		subtitleLabel.setTypeface(fontManager.getBoldFont());
		maleRadio.setTypeface(fontManager.getDefaultFont());
		femaleRadio.setTypeface(fontManager.getDefaultFont());
		genderSpacerInput.setTypeface(fontManager.getDefaultFont());
		classFocusInput.setTypeface(fontManager.getDefaultFont());
		firstNameInput.setTypeface(fontManager.getDefaultFont());
		middleNameInput.setTypeface (fontManager.getDefaultFont());
		lastNameInput.setTypeface(fontManager.getDefaultFont());
		dobInput.setTypeface(fontManager.getDefaultFont());
		parentFirstNameInput.setTypeface(fontManager.getDefaultFont());
		parentMiddleNameInput.setTypeface(fontManager.getDefaultFont());
		parentLastNameInput.setTypeface(fontManager.getDefaultFont());
		mobileInput.setTypeface(fontManager.getDefaultFont());
		alternateMobileInput.setTypeface(fontManager.getDefaultFont());
		emailInput.setTypeface(fontManager.getDefaultFont());
		secondaryInput.setTypeface(fontManager.getDefaultFont());
		addressLineInput.setTypeface(fontManager.getDefaultFont());
		locationInput.setTypeface(fontManager.getDefaultFont());
		pinInput.setTypeface(fontManager.getDefaultFont());
		cityInput.setTypeface(fontManager.getDefaultFont());
		stateInput.setTypeface(fontManager.getDefaultFont());
		relationFocusInput.setTypeface(fontManager.getDefaultFont());
		submitButton.setTypeface(fontManager.getDefaultFont());
		progressSubmitButton.setTypeface (fontManager.getBoldFont());
	}

	// ** webservice calls

	/**
	 * Load class
	 *
	 */
	class ClassListLoader extends AsyncTask<String, String, String> {
		/**
		 * Runs on a worker thread: it logs the analytics event and posts the board id to the
		 * classes service, returning the raw response text.
		 */
		@Override
		protected String doInBackground(String... params) {

			Bundle bundle = new Bundle();
			bundle.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
			bundle.putString("webService",  ServiceConfig.serviceBaseUrl + ServiceConfig.getClassesUrl);
			analytics.logEvent("Parent_Admission_Request", bundle);

			return apiClient.postData(ServiceConfig.getClassesUrl, String.format(ServiceConfig.getClassesParams, preferenceUtility.getBoardId() ));
		}

		@Override
		protected void onPreExecute() {

			// The loader is shown only while the fragment is active; onPostExecute hides it either
			// way.
			if(isActive)
				loader.setVisibility(View.VISIBLE);

			super.onPreExecute();
		}
		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Hidden before the isActive check so that it never stays visible after a late result.
			loader.setVisibility(View.GONE);
			if(isActive) {
				JSONObject obj_Result = null;

				try {
					obj_Result = new JSONObject(result);

					// The old rows are cleared and classSpinnerReady is reset, so the selection
					// callback triggered by the new adapter only records the placeholder without
					// moving focus.
					classList.clear();
					classFocusInput.setText(" ");
					classSpinnerReady = false;

					// Hides the keyboard of whatever field holds focus, so the refreshed spinner
					// is not covered.
					if (getActivity().getCurrentFocus() != null) {
						try {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					if(isActive) {

						// The placeholder is added before checking Success, so a failed response
						// still leaves a one-row spinner showing "select class".
						Class_Model classModel1 = new Class_Model();
						classModel1.setClassName(getString(com.telvifen.prkhatiwala.parent.R.string.selectClass));
						classModel1.setStageClassId( "0" );
						classList.add(classModel1);

						// The parsed classes are also saved to the database, which is where
						// populateSpinners reads them from when offline.
						if (obj_Result.getBoolean("Success")) {
							com.google.gson.Gson converter = new com.google.gson.Gson();
							Type listType = new ClassListTypeToken(this).getType();

							ArrayList<StageClass> alStageClass = converter.fromJson(obj_Result.getString("Result"), listType);
							databaseHelper.saveStageClasses(alStageClass);

							for (int i = 0; i < alStageClass.size(); i++) {
								StageClass stageClass = alStageClass.get(i);

								Class_Model classModel = new Class_Model();
								classModel.setClassName(stageClass.getClassName());
								classModel.setStageClassId(stageClass.getStageClassId());
								classList.add(classModel);
							}
						}

						// A fresh adapter is set even when the list holds only the placeholder.
						classSpinner.setAdapter(new ClassSpinnerAdapter());

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}

	}

	/**
	 * Submit form if valid
	 */
	void submitForm(){

		// Snapshots the inputs into fields first; validateForm still reads the views, but both
		// submit paths use these trimmed copies.
		firstName = firstNameInput.getText().toString().trim();
		middleName = middleNameInput.getText().toString().trim();
		lastName = lastNameInput.getText().toString().trim();
		parentFirstName = parentFirstNameInput.getText().toString().trim();
		parentMiddleName = parentMiddleNameInput.getText().toString().trim();
		parentLastName = parentLastNameInput.getText().toString().trim();
		mobile = mobileInput.getText().toString().trim();
		alternateMobile = alternateMobileInput.getText().toString().trim();
		email = emailInput.getText().toString().trim();
		secondaryContact = secondaryInput.getText().toString().trim();
		addressLine = addressLineInput.getText().toString().trim();
		location = locationInput.getText().toString().trim();

		// validateForm returns "true" on success or the text of the first error to show.
		String errorMessage = validateForm();
		if(errorMessage.equalsIgnoreCase("true")){

			// Online, the form goes straight to the server; offline, it is stored locally as a
			// pending request instead.
			if(networkChecker.isConnected())
				new SubmitAdmissionTask().execute();
			else {
				// Locale.US keeps the request timestamp in ASCII digits whatever the device locale
				// is.
				SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

				// Builds the offline record from the same captured fields; the id and remark are
				// empty and the status is "Pending", with isSelfRead "1".
				AdmissionRequest admissionRequest= new AdmissionRequest();
				admissionRequest.setAdmissionRequestId("");
				admissionRequest.setParentName(parentFirstName);
				admissionRequest.setStudentName(firstName);
				admissionRequest.setGender(gender);
				admissionRequest.setAddress(secondaryContact);
				admissionRequest.setEmailId(email);
				admissionRequest.setMobileNumber(mobile);
				admissionRequest.setClassName(selectedClassName);
				admissionRequest.setStatus("Pending" );
				admissionRequest.setRemark("");
				admissionRequest.setRequestOn(dateFormat1.format(new Date()));
				admissionRequest.setIsSelfRead("1");
				admissionRequest.setMobile2(alternateMobile);
				admissionRequest.setAddress2(addressLine);
				admissionRequest.setLocation(location);
				admissionRequest.setDOB(dobInput.getText().toString().trim());
				admissionRequest.setPincode(pinInput.getText().toString().trim());
				admissionRequest.setCity(cityInput.getText().toString().trim());
				admissionRequest.setState(stateInput.getText().toString().trim());
				admissionRequest.setStageClassId(selectedClassId);
				admissionRequest.setRelationId(selectedRelationId);
				admissionRequest.setParentMiddleName(parentMiddleName);
				admissionRequest.setParentLastName(parentLastName);
				admissionRequest.setStudentMiddleName(middleName);
				admissionRequest.setStudentLastName(lastName);

				// Saved through the inherited databaseHelper; the user is then told the data was
				// queued.
				databaseHelper.saveOfflineRequest(admissionRequest);

				messageHelper.showMessage(getString(com.telvifen.prkhatiwala.parent.R.string.offlineDataSent));
				progressSubmitButton.startAnimation();
				// The button animation starts, and AdmissionRequestDoneRunnable runs one second
				// later on this thread's looper.
				new Handler().postDelayed(new AdmissionRequestDoneRunnable(this), 1000);
			}
		} else
			messageHelper.showMessage( errorMessage + "");
	}

	// ** Gender selection **
	void selectFemale(){
		// Records the gender only when the radio is actually checked, so an unchecking event
		// leaves the previous value in place.
		if(femaleRadio.isChecked())
			gender = "female";
	}

	void selectMale(){
		if(maleRadio.isChecked())
			gender = "male";
	}

	/**
	 * Set spinner
	 *
	 */
	public class ClassSpinnerAdapter extends BaseAdapter {
		private LayoutInflater inflater=null;

		/**
		 * Depends on context5, so this adapter must not be created before onCreateView.
		 */
		public ClassSpinnerAdapter() {
			inflater = (LayoutInflater)context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return classList.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not a Class_Model; callers read the class from
			// classList by position.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			// Ignores convertView and inflates a new row on every call, so no row is reused. Each
			// label's tag carries the row's stage class id.
			View vi = convertView;
			vi = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.listitem_dropdown, null);
			TextView label = (TextView) vi.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_spinner);
			label.setText(classList.get(position).getClassName() );
			label.setTag(classList.get(position).getStageClassId() );
			label.setTypeface( fontManager.getDefaultFont() );
			return vi;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The closed spinner uses item_spin while the open list uses listitem_dropdown; both
			// read the same classList row.
			View vi = convertView;
			vi = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.item_spin, null);
			TextView label = (TextView) vi.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_spinner);
			label.setText(classList.get(position).getClassName() );
			label.setTag(classList.get(position).getStageClassId() );
			label.setTypeface( fontManager.getDefaultFont() );
			return vi;
		}
	}


	/**
	 * Same pattern as ClassSpinnerAdapter over relationList, with the relation id stored as each
	 * label's tag; it too needs context5 from onCreateView.
	 */
	public class RelationSpinnerAdapter extends BaseAdapter {
		private LayoutInflater inflater=null;

		public RelationSpinnerAdapter() {
			inflater = (LayoutInflater)context5.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return relationList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			// A new row is inflated for every position, as in the class adapter.
			vi = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.listitem_dropdown, null);
			TextView label = (TextView) vi.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_spinner);
			label.setText(relationList.get(position).getRelation());
			label.setTag(relationList.get(position).getRelationId());
			label.setTypeface(fontManager.getDefaultFont());

			return vi;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			vi = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.item_spin, null);
			TextView label = (TextView) vi.findViewById(com.telvifen.prkhatiwala.parent.R.id.tv_spinner);
			label.setText(relationList.get(position).getRelation());
			label.setTag(relationList.get(position).getRelationId());
			label.setTypeface(fontManager.getDefaultFont());

			return vi;
		}
	}

	/**
	 * Fills both spinners from the local database with no network. The class list is appended to
	 * without clearing, and setupViews clears relationList beforehand. Each list gets the "0"
	 * placeholder first.
	 */
	public void populateSpinners() {

		ArrayList<StageClass> alStageClass = databaseHelper.getStageClasses();

		//** Populate class **
		Class_Model classModel = new Class_Model();
		classModel.setClassName(getString(com.telvifen.prkhatiwala.parent.R.string.selectClass));
		classModel.setStageClassId( "0" );
		// Placeholder at index 0, ahead of the cached classes, so that spinner positions line up
		// with classList indices.
		classList.add(classModel);

		for (int i=0; i<alStageClass.size(); i++){
			StageClass stageClass = alStageClass.get(i);

			classModel = new Class_Model();
			classModel.setClassName(stageClass.getClassName());
			classModel.setStageClassId( stageClass.getStageClassId() );
			classList.add(classModel);
		}

		classSpinner.setAdapter(new ClassSpinnerAdapter());

		//* Populate relation **
		ArrayList<Relation> alRelation = databaseHelper.getRelations();
		// The relation placeholder is built here separately from defaultRelation, though with the
		// same text and id "0".
		Relation_Model relationModel = new Relation_Model();

		relationModel.setRelation( getString(com.telvifen.prkhatiwala.parent.R.string.selectRelation));
		relationModel.setRelationId( "0");
		relationList.add(relationModel);

		// Cached relations follow the placeholder in database order.
		for (int i = 0; i < alRelation.size(); i++) {
			Relation relation = alRelation.get(i);

			relationModel = new Relation_Model();
			relationModel.setRelationId( relation.getRelationId());
			relationModel.setRelation( relation.getRelation());
			relationList.add(relationModel);
		}

		relationSpinner.setAdapter(new RelationSpinnerAdapter());
	}

	/**
	 * Fetches relations from the server, replaces relationList and caches the rows in the
	 * database. No loader is shown for this request.
	 */
	class RelationLoader extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			Bundle bundle = new Bundle();
			bundle.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
			bundle.putString("webService",  ServiceConfig.serviceBaseUrl + ServiceConfig.getRelationUrl);
			analytics.logEvent("Parent_Admission_Request", bundle);

			// The relation service is called with an empty body.
			return apiClient.postData(ServiceConfig.getRelationUrl, "");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// A null response or an inactive fragment leaves the list and the spinner unchanged.
			if(isActive && result != null) {
				JSONObject obj_Result = null;

				try {
					obj_Result = new JSONObject(result);

					// The list is cleared only on success, so a failed request keeps the rows from
					// populateSpinners.
					if (obj_Result.getBoolean("Success")) {
						relationList.clear();

						com.google.gson.Gson converter = new com.google.gson.Gson();
						Type listType = new RelationListTypeToken(this).getType();

						ArrayList<Relation> alRelation = converter.fromJson(obj_Result.getString("Result"), listType);
						databaseHelper.saveRelations(alRelation);

						for (int i = 0; i < alRelation.size(); i++) {
							Relation relation = alRelation.get(i);
							Relation_Model relationModel = new Relation_Model();
							relationModel.setRelationId( relation.getRelationId());
							relationModel.setRelation( relation.getRelation());
							relationList.add(relationModel);
						}

						// Re-inserts the placeholder at position 0 unless the list already holds
						// an equal item by Relation_Model's equals.
						if(!relationList.contains(defaultRelation))
							relationList.add(0, defaultRelation);
					} else {
						// On failure the server's Message is shown and the adapter below is still
						// rebuilt from the existing list.
						String errorMessage = obj_Result.getString("Message");
						messageHelper.showMessage(errorMessage + "");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Reached after success, failure or a caught parse error, so the spinner always
				// matches relationList.
				if(isActive)
					relationSpinner.setAdapter(new RelationSpinnerAdapter());
			}
		}
	}

	/**
	 * Initialize UI elements and variables
	 */
	void setupViews(){

		// Styling runs first because it needs every view bound; the data loading comes after it.
		applyTypefaces();
		applyAccentColor();

		titleText.setText(getString(com.telvifen.prkhatiwala.parent.R.string.admissionRequest));

		// Built before any loading so that RelationLoader can re-insert it.
		defaultRelation = new Relation_Model();
		defaultRelation.setRelation( getString(com.telvifen.prkhatiwala.parent.R.string.selectRelation));
		defaultRelation.setRelationId( "0");

		// Cleared so populateSpinners starts the relation list from empty.
		relationList.clear();

		// Suggestions are requested only after two characters are typed.
		pinInput.setThreshold(2);
		final PincodeAutoCompleteAdapter pincodeAdapter3 = new PincodeAutoCompleteAdapter(getActivity());
		pinInput.setAdapter(pincodeAdapter3);

		// Tints the spinning indicator with colorPrimary; DelayAutoCompleteTextView shows it while
		// a lookup runs.
		pinProgress.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(), com.telvifen.prkhatiwala.parent.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
		pinInput.setLoadingIndicator(pinProgress);

		// PincodeItemListener receives the adapter so it can read the picked suggestion.
		pinInput.setOnItemClickListener(new PincodeItemListener( this, pincodeAdapter3));

		cityInput.setThreshold(2);
		final  CityAutoCompleteAdapter cityAdapter = new CityAutoCompleteAdapter(getActivity());
		cityInput.setAdapter(cityAdapter);

		cityProgress.getIndeterminateDrawable().setColorFilter(android.support.v4.content.ContextCompat.getColor(getActivity(), com.telvifen.prkhatiwala.parent.R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
		cityInput.setLoadingIndicator(cityProgress);

		cityInput.setOnItemClickListener(new CityItemListener( this,  cityAdapter));

		// A single space keeps these focus-only fields non-empty.
		classFocusInput.setText(" ");
		relationFocusInput.setText(" ");

		// The cached data fills the spinners at once; when online, the two loaders then replace it
		// with server data.
		populateSpinners();

		if(networkChecker.isConnected()){
			new ClassListLoader().execute();
			new RelationLoader().execute();
		}

	}

	/**
	 * Autotextview Adapter for pincode
	 *
	 */
	public class PincodeAutoCompleteAdapter extends BaseAdapter implements Filterable {
		/**
		 * Suggestions come from this adapter's own pincodeData field, which shadows the fragment's
		 * field of the same name; outer gives explicit access to the fragment.
		 */
		Context context;
		final AdmissionRequestFragment2 outer = AdmissionRequestFragment2.this;
		Auto_Pincode_Data pincodeData;

		public PincodeAutoCompleteAdapter(Context context){
			this.context = context;
		}

		@Override
		public int getCount() {
			// The count is the size of the Result list of the adapter's current data.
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
			View view = convertView;

			// Unlike the spinner adapters, this one reuses convertView and inflates only when
			// there is nothing to recycle.
			if(view == null){
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.autotextview_item, parent, false);
			}

			TextView customerNameLabel = (TextView) view.findViewById(com.telvifen.prkhatiwala.parent.R.id.customerNameLabel);
			// The size is already in pixels; see suggestionTextSize.
			customerNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
			customerNameLabel.setText( getItem (position).Pincode );
			customerNameLabel.setTypeface(fontManager.getDefaultFont());

			return view;
		}

		@Override
		public Filter getFilter() {
			// A new PincodeFilter2 is built on each call and handed this adapter.
			Filter filter = new PincodeFilter2(this);
			return filter;
		}

	}

	/**
	 * Posts the whole form to the server. onPreExecute re-captures the inputs and starts the
	 * button animation, doInBackground sends them, and onPostExecute shows the server's message
	 * and either navigates back or restores the button.
	 */
	class SubmitAdmissionTask extends AsyncTask<String, String, String> {
		final AdmissionRequestFragment2 outer = AdmissionRequestFragment2.this;
		@Override
		protected String doInBackground(String... params) {

			// The analytics event is logged before the request, so it is recorded even if the post
			// fails.
			Bundle bundle = new Bundle();
			bundle.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
			bundle.putString("webService",  ServiceConfig.serviceBaseUrl + ServiceConfig.sendAdmissionRequestUrl);
			analytics.logEvent("Parent_Admission_Request", bundle);

			// An empty date is sent as is. A date already valid in dd-MM-yyyy is kept; otherwise
			// it is read as dd/MM/yyyy and rewritten with dashes, so the day, month and year keep
			// their order.
			String dobText = dobInput.getText().toString().trim();
			if (!dobText.equals("") && !AppUtils.isValidDate("dd-MM-yyyy", dobText)) {
				dobText = AppUtils.convertDateFormat("dd/MM/yyyy", "dd-MM-yyyy", dobText);
			}

			// The argument order must match the placeholders in sendAdmissionRequestParams: 23
			// values, from board id through year id. additionalInfo1 to additionalInfo3 are
			// never set here, so they are always sent as "".
			return apiClient.postData(ServiceConfig.sendAdmissionRequestUrl, String.format(ServiceConfig.sendAdmissionRequestParams,
					preferenceUtility.getBoardId(),
					preferenceUtility.getParentId(),
					preferenceUtility.getStudentId(),
					gender,
					firstName,
					middleName,
					lastName,
					selectedClassId + "",
					dobText,
					parentFirstName,
					parentMiddleName,
					parentLastName,
					mobile,
					alternateMobile,
					email,
					secondaryContact,
					addressLine,
					location,
					additionalInfo1,
					additionalInfo2,
					additionalInfo3,
					selectedRelationId,
					preferenceUtility.getYearId()));
		}

		@Override
		protected void onPreExecute() {
			// The animation starts before the fields are copied, so the button shows progress at
			// once.
			progressSubmitButton.startAnimation();
			// Copied again here for submitIfOnline, which does not copy them before it sends.
			firstName = firstNameInput.getText().toString().trim();
			middleName = middleNameInput.getText().toString().trim();
			lastName = lastNameInput.getText().toString().trim();
			parentFirstName = parentFirstNameInput.getText().toString().trim();
			parentMiddleName = parentMiddleNameInput.getText().toString().trim();
			parentLastName = parentLastNameInput.getText().toString().trim();
			mobile = mobileInput.getText().toString().trim();
			alternateMobile = alternateMobileInput.getText().toString().trim();
			email = emailInput.getText().toString().trim();
			secondaryContact = secondaryInput.getText().toString().trim();
			addressLine = addressLineInput.getText().toString().trim();
			location = locationInput.getText().toString().trim();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			AppLogger.logDebug("result", "-" + result);

			// Results that arrive after onStop are ignored.
			if(isActive ) {
				if (result != null) {
					JSONObject obj_Result = null;

					try {
						obj_Result = new JSONObject(result);
						String message = obj_Result.getString("Message");
						messageHelper.showMessage(message + "");

						// On success the fragment navigates back one second later through
						// NavigateBackRunnable; on failure or a parse error the button returns to
						// its normal state so the user can retry.
						if (obj_Result.getBoolean("Success"))
							new Handler().postDelayed(new NavigateBackRunnable(this), 1000);
						else
							progressSubmitButton.revertAnimation();

					} catch (Exception e) {
						e.printStackTrace();
						progressSubmitButton.revertAnimation();
					}
				}
			}
		}
	}

	/**
	 * Submit form if internet is connected
	 */
	void submitIfOnline(){
		// Unlike submitForm, this does not refresh firstName and the other captured strings;
		// SubmitAdmissionTask copies them from the inputs before it sends.
		if(networkChecker.isConnected()) {
			// Unlike submitForm there is no offline fallback: without a network only the
			// no-network message is shown.
			String errorMessage = validateForm();
			if(errorMessage.equalsIgnoreCase("true"))
				new SubmitAdmissionTask().execute();
			else
				messageHelper.showMessage(errorMessage + "");
		} else
			messageHelper.showMessage(getString(com.telvifen.prkhatiwala.parent.R.string.no_network));
	}

	/**
	 * Open date picker dialog
	 */
	public void showDatePicker() {
		// Focus moves to the date field first, so the keyboard-hiding step below acts on a known
		// view.
		dobInput.requestFocus();
		if (getActivity().getCurrentFocus() != null) {
			try {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Opens at the date held in calendar and reports the pick to dateSetListener.
		DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), com.telvifen.prkhatiwala.parent.R.style.DialogThemeDates,

				dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// The upper limit is the current time, so a birth date in the future cannot be picked.
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
		// Relabels both buttons with app strings and keeps the dialog as their click listener, so
		// its normal OK and cancel handling applies.
		datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, getString(com.telvifen.prkhatiwala.parent.R.string.ok), datePickerDialog);
		datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, getString(com.telvifen.prkhatiwala.parent.R.string.cancel), datePickerDialog);

		datePickerDialog.show();
	}

	/**
	 * Callback for class spinner item selected
	 *
	 * @param spinnerTouched
	 * @param position
	 */
	public void onClassSpinnerSelected(boolean spinnerTouched, int position) {
		// An empty list starts a reload when online, or shows the no-network message otherwise.
		if(classList.size() == 0) {
			
			if(networkChecker.isConnected())
				new ClassListLoader().execute();
			else
				messageHelper.showMessage( getString(com.telvifen.prkhatiwala.parent.R.string.no_network));
			
		}

		// The id and name are read by position in classList, which must match the adapter the
		// spinner is showing.
		selectedClassId = classList.get(position).getStageClassId();
		selectedClassName = classList.get(position).getClassName();

		// Skipped on the first callback after the flag is reset, so setting a new adapter does not
		// steal focus or close the keyboard.
		if(classSpinnerReady) {
			try {
				classFocusInput.requestFocus();
				classFocusInput.setText(" ");
				try {
					if (getActivity().getCurrentFocus() != null) {
						InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// Any later selection will move focus to classFocusInput.
		classSpinnerReady = true;
	}

	/**
	 * Callback for relation spinner item selected
	 *
	 * @param b
	 * @param position
	 */
	public void onRelationClassSpinnerSelected(boolean b, int position) {
		// An empty list means no relations were loaded yet, so the loader is started instead of
		// recording anything.
		if(relationList.size() != 0) {
			// Uses the spinner's own selected position to detect the placeholder: position 0 gives
			// "", any other row gives that row's relation id.
			if(relationSpinner.getSelectedItemPosition()!=0)
				selectedRelationId = relationList.get(position).getRelationId();
			else
				selectedRelationId = "";

			// As for classes, focus is moved only from the second callback onward.
			if(relationSpinnerReady) {

				try {
					relationFocusInput.requestFocus();
					relationFocusInput.setText(" ");

					try {
						if (getActivity().getCurrentFocus() != null) {
							InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			// Set inside the non-empty branch, so callbacks on an empty list do not count as the
			// first one.
			relationSpinnerReady = true;
		} else {
			// With no network the message is shown and the relation list stays empty.
			if(networkChecker.isConnected())
				new RelationLoader().execute();
			else
				messageHelper.showMessage( getString(com.telvifen.prkhatiwala.parent.R.string.no_network));
		}
	}

	/**
	 * Pin code autotextview Async task
	 *
	 */
	public class PincodeLookupTask extends AsyncTask<String, Void, Auto_Pincode_Data> {
		/**
		 * response keeps the last raw text; startTime is recorded in onPreExecute.
		 */
		String response = "";
		long startTime;

		@Override
		protected Auto_Pincode_Data doInBackground(String... params) {
			// The event is logged on every lookup, even one that is later cancelled.
			Bundle bundle = new Bundle();
			bundle.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
			bundle.putString("webService",  ServiceConfig.serviceBaseUrl + ServiceConfig.getPincodeUrl);
			analytics.logEvent("Parent_Admission_Request", bundle);

			try{
				// The typed term is the only format argument of the pincode request.
				response = apiClient.postData(ServiceConfig.getPincodeUrl, String.format(ServiceConfig.getPincodeParams, params[0] ));
				com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
				// This date pattern applies only to Date-typed fields that Gson parses.
				gsonb.setDateFormat("M/d/yy hh:mm a");
				com.google.gson.Gson gson = gsonb.create();
				AppLogger.logDebug("obj_Result", "" + response);

				// After a cancel, the fresh response is discarded and the earlier pincodeData is
				// returned.
				if(isCancelled()){
					AppLogger.logDebug("cancle", "cancl");
					return pincodeData;
				}

				// The shared pincodeData is replaced only while the fragment is active; a parse
				// failure leaves the previous value.
				if(isActive )
					pincodeData = gson.fromJson(response, Auto_Pincode_Data.class);

			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.logError("e_b_e", "most eerr");
			}

			// The fragment's shared field is returned, so every caller sees the latest successful
			// result.
			return pincodeData;
		}

		@Override
		protected void onPreExecute() {
			startTime = System.currentTimeMillis();
			super.onPreExecute();
		}

		/**
		 * Does nothing extra; fetchPincodes reads the result through get().
		 */
		@Override
		protected void onPostExecute(Auto_Pincode_Data response) {
			super.onPostExecute(response);

		}
	}

	/**
	 * Create pincode suggestions
	 *
	 * @param context
	 * @param term
	 */
	Auto_Pincode_Data fetchPincodes(Context context, String term) {
		// Returns suggestions for term. It cancels the previous lookup, starts a new one and waits
		// for its result; with the fragment inactive it returns the last cached data.
		Auto_Pincode_Data data = null;

		try {
			if(isActive ) {

				// Cancelling with interruption makes a caller still waiting on the old task's
				// get() fail and fall back to the cached data.
				if(pincodeTask != null) {
					pincodeTask.cancel(true);
					AppLogger.logDebug("hay c", "hey c");
				}

				pincodeTask = new PincodeLookupTask();
				// get() blocks the calling thread until doInBackground finishes. With the serial
				// executor that execute uses, the new task can also wait behind a task that is
				// still running.
				data = pincodeTask.execute(term).get();
			}else
				data = pincodeData;
		}catch (Exception e){
			// Errors, including a cancelled wait, fall back to the last cached result instead of
			// returning null.
			e.printStackTrace();
			AppLogger.logDebug("e", "heeeey  errtroo");
			data = pincodeData;
		}

		return data;
	}

	/**
	 * City autotextview Async task
	 *
	 */
	public class CityLookupTask extends AsyncTask<String, Void, Auto_City_Data> {
		/**
		 * Same shape as PincodeLookupTask: response keeps the raw text and startTime is set in
		 * onPreExecute.
		 */
		String response = "";
		long startTime;

		@Override
		protected Auto_City_Data doInBackground(String... params) {
			// Unlike the pincode task, the analytics event and the request happen only while the
			// fragment is active.
			try {
				// When inactive, nothing is sent and the cached cityData is returned.
				if(isActive) {
					Bundle bundle = new Bundle();
					bundle.putString("screenId", AdmissionRequestFragment2.class.getSimpleName());
					bundle.putString("webService", ServiceConfig.serviceBaseUrl + ServiceConfig.getCityUrl);
					analytics.logEvent("Parent_Admission_Request", bundle);

					response = apiClient.postData(ServiceConfig.getCityUrl, String.format(ServiceConfig.getCityParams, params[0]));
					com.google.gson.GsonBuilder gsonb = new com.google.gson.GsonBuilder();
					gsonb.setDateFormat("M/d/yy hh:mm a");
					com.google.gson.Gson gson = gsonb.create();
					AppLogger.logDebug("obj_Result", "" + response);

					// A cancelled lookup returns the earlier cityData without parsing the new
					// response.
					if (isCancelled()) {
						AppLogger.logDebug("cancle", "cancl");
						return cityData;
					}
				
					if(isActive ) {
						cityData = gson.fromJson(response.toString(), Auto_City_Data.class);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppLogger.logError("e_b_e", "most error");
			}

			// Returns the shared field, which parsing errors leave at its previous value.
			return cityData;
		}

		@Override
		protected void onPreExecute() {
			startTime = System.currentTimeMillis();
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Auto_City_Data response) {
			super.onPostExecute(response);
		}
	}

	/**
	 * Autotextview Adapter for city
	 *
	 */
	public class CityAutoCompleteAdapter extends BaseAdapter implements Filterable {
		/**
		 * Reads suggestions from its own cityData field, which shadows the fragment's cityData.
		 */
		Context context;
		final AdmissionRequestFragment2 outer = AdmissionRequestFragment2.this;
		Auto_City_Data cityData;

		public CityAutoCompleteAdapter(Context context){
			this.context = context;
		}

		@Override
		public int getCount() {
			// Each row shows the City value of one Result entry.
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
			View view = convertView;

			if(view == null){
				LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.autotextview_item, parent, false);
			}

			TextView customerNameLabel = (TextView) view.findViewById(com.telvifen.prkhatiwala.parent.R.id.customerNameLabel);
			customerNameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, suggestionTextSize);
			customerNameLabel.setText( getItem (position).City );
			customerNameLabel.setTypeface(fontManager.getDefaultFont());

			return view;
		}

		@Override
		public Filter getFilter() {
			// A new CityFilter2 is created on each call and given this adapter.
			Filter filter = new CityFilter2(this);
			return filter;
		}

	}

	/**
	 * Create city suggestions
	 *
	 * @param context
	 * @param term
	 */
	Auto_City_Data fetchCities(Context context, String term) {
		// Same flow as fetchPincodes: cancel the previous city lookup, start a new one and block
		// on get(), or return the cached cityData when inactive.
		Auto_City_Data data = null;

		try {

			// While inactive, no request is sent.
			if(isActive) {
				if (cityTask != null) {
					cityTask.cancel(true);
				}

				cityTask = new CityLookupTask();
				// Blocks the calling thread until the lookup finishes or is cancelled.
				data = cityTask.execute(term).get();
			}else
				data = cityData;
		}catch (Exception e){
			// A cancelled or failed wait returns the last cached city data.
			e.printStackTrace();
			AppLogger.logError("e", "heeeey  errtroo");
			data = cityData;
		}

		return data;
	}
}
