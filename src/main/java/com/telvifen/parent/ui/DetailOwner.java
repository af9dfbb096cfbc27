/*
 * Binds the student profile edit screen's views into the fields of StudentProfileEditFragment and
 * attaches their click listeners through the AndroidAnnotations view-notifier API. onCreate makes
 * binder the current notifier and registers this fragment with it. onCreateView keeps the inflated
 * root in contentView, and onViewCreated then fires binder, which calls onViewChanged.
 * onViewChanged finds each view through internalFindViewById, sets listeners only on the views it
 * found, and ends with initViews. onDestroyView drops contentView and the bound fields, and the
 * same cycle runs again for each new view.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.DelayAutoCompleteTextView;
import com.telvifen.parent.common.MaskedEditText;
import com.telvifen.prkhatiwala.parent.R;

/**
 * Each override calls the matching StudentProfileEditFragment method. onCreateView, onDestroyView
 * and onViewCreated call it first, while onCreate calls it between swapping binder in and
 * restoring the previous notifier.
 */
public final class DetailOwner extends StudentProfileEditFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    /**
     * Written only in onCreateView and cleared in onDestroyView, so it tracks whether this
     * fragment currently has a view.
     */
    private View contentView;
    /**
     * Owned by this fragment, not shared. After onCreate it has this fragment as its listener, and
     * each notifyViewChanged call from onViewCreated runs onViewChanged once.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier binder = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Only meaningful while binder is the current notifier, as set by onCreate, because the
     * registration call is static and adds the listener to whichever notifier is current at that
     * moment.
     */
    private void attachBinding(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Returns null both when there is no view and when the id is absent from the tree, so
        // callers cannot tell the two apart; the cast to T is unchecked.
        return this.contentView == null ? null : (T) this.contentView.findViewById(i);
    }

    /**
     * AndroidAnnotations keeps the current notifier in one static slot, and this method lends that
     * slot to binder for the length of super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is handed back to replaceNotifier after super.onCreate. Everything
        // attachBinding and super.onCreate do therefore runs between the two calls, so keep the
        // restore last.
        org.androidannotations.api.view.OnViewChangedNotifier previousViews = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.binder);
        // This registration routes binder's later notification to onViewChanged; without it
        // onViewCreated would fire binder with no listener and no view field would be bound.
        attachBinding(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousViews);
    }

    /**
     * Inflation is left entirely to StudentProfileEditFragment; this override only captures the
     * root it returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is stored so that internalFindViewById(int) can search it. It stays null until this runs.
        this.contentView = super.onCreateView(inflater, container, savedInstanceState);
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        // The fragment can outlive its view, for example while it is on the back stack. Clearing
        // every view field stops the destroyed hierarchy from being held in memory. Any new view
        // field bound in onViewChanged(finder) needs a matching line here.
        super.onDestroyView();
        // With the root cleared, internalFindViewById(int) returns null until the next onCreateView.
        this.contentView = null;
        // These fields are inherited, not declared here, so superclass code that runs after
        // onDestroyView sees null instead of a view from the destroyed hierarchy.
        this.dobHeader = null;
        this.joiningDateHeader = null;
        this.personalDetailsHeader = null;
        this.addressDetailsHeader = null;
        this.bankDetailsHeader = null;
        this.otherDetailsHeader = null;
        this.dobText = null;
        this.personalDetailSection = null;
        this.addressDetailSection = null;
        this.bankDetailSection = null;
        this.otherDetailSection = null;
        this.joiningDateInput = null;
        this.bloodGroupLabel = null;
        this.genderLabel = null;
        this.categoryLabel = null;
        this.religionLabel = null;
        this.castLabel = null;
        this.heightLabel = null;
        this.weightLabel = null;
        this.heightInput = null;
        this.weightInput = null;
        this.address1Label = null;
        this.address2Label = null;
        this.landmarkLabel = null;
        this.cityLabel = null;
        this.pincodeLabel = null;
        this.stateLabel = null;
        this.countryLabel = null;
        this.address1Input = null;
        this.address2Input = null;
        this.landmarkInput = null;
        this.stateInput = null;
        this.countryInput = null;
        this.cityInput = null;
        this.pincodeInput = null;
        this.castInput = null;
        this.pincodeProgress = null;
        this.cityProgress = null;
        this.castProgress = null;
        this.adharLabel = null;
        this.panLabel = null;
        this.bankNameLabel = null;
        this.bankAccountLabel = null;
        this.adharInput = null;
        this.panInput = null;
        this.bankNameInput = null;
        this.bankAccountInput = null;
        this.subjectsView = null;
        this.subjectOptionLabel = null;
        this.houseClubView = null;
        this.houseClubLabel = null;
        this.hostelView = null;
        this.disabilitiesText = null;
        this.percentageView = null;
        this.differentlyAbledLabel = null;
        this.percentageLabel = null;
        this.foodHeader = null;
        this.hostelValueView = null;
        this.bloodGroupSpinner = null;
        this.genderSpinner = null;
        this.foodSpinner = null;
        this.religionSpinner = null;
        this.categorySpinner = null;
        this.statusLabel = null;
        this.saveButton = null;
        this.submitButton = null;
        this.studentProfileLabel = null;
        this.changePasswordLabel = null;
        this.editChildProfileLabel = null;
        this.editParentProfileLabel = null;
        this.editSelfTransportLabel = null;
        this.backgroundLayout = null;
        this.studentProfileLayout = null;
        this.changePasswordLayout = null;
        this.editChildProfileLayout = null;
        this.editParentProfileLayout = null;
        this.editSelfTransportLayout = null;
        this.optionsFab = null;
    }

    /**
     * The fragment framework calls this right after onCreateView returns, with the same root view
     * and before saved view state is restored.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated. By then contentView already holds the inflated view, so
        // lookups through internalFindViewById(int) can succeed.
        this.binder.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    /**
     * Runs on every onViewCreated, so fields and listeners are rebound to each new hierarchy after
     * the view is destroyed and recreated. finder is this fragment, so every lookup goes through
     * internalFindViewById and searches contentView.
     */
    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // Each cast must match the view class in the layout: if spinnerGender were inflated as a
        // plain TextView, the Spinner cast for genderSpinner would throw ClassCastException here,
        // before any listener below is attached.
        dobHeader = (TextView) finder.internalFindViewById(R.id.textViewDOBTitle);
        joiningDateHeader = (TextView) finder.internalFindViewById(R.id.textViewJDTitle);
        personalDetailsHeader = (TextView) finder.internalFindViewById(R.id.textViewPersonalDetailsTitle);
        addressDetailsHeader = (TextView) finder.internalFindViewById(R.id.textViewAddressDetailsTitle);
        bankDetailsHeader = (TextView) finder.internalFindViewById(R.id.textViewBankDetailsTitle);
        otherDetailsHeader = (TextView) finder.internalFindViewById(R.id.textViewOtherDetailsTitle);
        dobText = (TextView) finder.internalFindViewById(R.id.editTextDOB);
        personalDetailSection = (LinearLayout) finder.internalFindViewById(R.id.layoutPersnoalDetail);
        addressDetailSection = (LinearLayout) finder.internalFindViewById(R.id.layoutAddressDetail);
        bankDetailSection = (LinearLayout) finder.internalFindViewById(R.id.layoutBankDetail);
        otherDetailSection = (LinearLayout) finder.internalFindViewById(R.id.layoutOtherDetail);
        joiningDateInput = (EditText) finder.internalFindViewById(R.id.editTextJD);
        bloodGroupLabel = (TextView) finder.internalFindViewById(R.id.textViewBGTitle);
        genderLabel = (TextView) finder.internalFindViewById(R.id.textViewGenderTitle);
        categoryLabel = (TextView) finder.internalFindViewById(R.id.textViewCategoryTitle);
        religionLabel = (TextView) finder.internalFindViewById(R.id.textViewRiligion);
        castLabel = (TextView) finder.internalFindViewById(R.id.textViewCastTitle);
        heightLabel = (TextView) finder.internalFindViewById(R.id.textViewHeightTitle);
        weightLabel = (TextView) finder.internalFindViewById(R.id.textViewWeightTitle);
        heightInput = (MaskedEditText) finder.internalFindViewById(R.id.editTextHeight);
        weightInput = (MaskedEditText) finder.internalFindViewById(R.id.editTextWeight);
        address1Label = (TextView) finder.internalFindViewById(R.id.textViewStudentAddress1Title);
        address2Label = (TextView) finder.internalFindViewById(R.id.textViewStudentAddress2Title);
        landmarkLabel = (TextView) finder.internalFindViewById(R.id.textViewStudentLandmarkTitle);
        cityLabel = (TextView) finder.internalFindViewById(R.id.textViewCityTitle);
        pincodeLabel = (TextView) finder.internalFindViewById(R.id.textViewPincodeTitle);
        stateLabel = (TextView) finder.internalFindViewById(R.id.textViewStateTitle);
        countryLabel = (TextView) finder.internalFindViewById(R.id.textViewCountryTitle);
        address1Input = (EditText) finder.internalFindViewById(R.id.editTexStudentAddress1);
        address2Input = (EditText) finder.internalFindViewById(R.id.editTexStudentAddress2);
        landmarkInput = (EditText) finder.internalFindViewById(R.id.editTexStudentLandmark);
        stateInput = (EditText) finder.internalFindViewById(R.id.editTextState);
        countryInput = (EditText) finder.internalFindViewById(R.id.editTextCountry);
        // cityInput, pincodeInput and castInput use DelayAutoCompleteTextView from the app's
        // common package, so a layout that declares them as plain EditText fails the cast here.
        cityInput = (DelayAutoCompleteTextView) finder.internalFindViewById(R.id.editTextCity);
        pincodeInput = (DelayAutoCompleteTextView) finder.internalFindViewById(R.id.editTextPincode);
        castInput = (DelayAutoCompleteTextView) finder.internalFindViewById(R.id.editTextCast);
        pincodeProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_pincode);
        cityProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_city);
        castProgress = (ProgressBar) finder.internalFindViewById(R.id.pb_Cast);
        adharLabel = (TextView) finder.internalFindViewById(R.id.textViewAdharcardTitle);
        panLabel = (TextView) finder.internalFindViewById(R.id.textViewPancardTitle);
        bankNameLabel = (TextView) finder.internalFindViewById(R.id.textViewBankNameTitle);
        bankAccountLabel = (TextView) finder.internalFindViewById(R.id.textViewAcNoTitle);
        adharInput = (EditText) finder.internalFindViewById(R.id.editTextAdharcard);
        panInput = (EditText) finder.internalFindViewById(R.id.editTextPancard);
        bankNameInput = (EditText) finder.internalFindViewById(R.id.editTexStudentBankname);
        bankAccountInput = (EditText) finder.internalFindViewById(R.id.editTexACNo);
        subjectsView = (TextView) finder.internalFindViewById(R.id.TextSubjectOption);
        this.subjectOptionLabel = (TextView) finder.internalFindViewById(R.id.txt_SubjectOption);
        houseClubView = (TextView) finder.internalFindViewById(R.id.TextHouseClub);
        houseClubLabel = (TextView) finder.internalFindViewById(R.id.txt_HouseClub);
        hostelView = (TextView) finder.internalFindViewById(R.id.txt_Hostle);
        disabilitiesText = (TextView) finder.internalFindViewById(R.id.TextDivyang);
        percentageView = (TextView) finder.internalFindViewById(R.id.tv_Percentage);
        differentlyAbledLabel = (TextView) finder.internalFindViewById(R.id.txt_abled);
        percentageLabel = (TextView) finder.internalFindViewById(R.id.txt_Percentage);
        foodHeader = (TextView) finder.internalFindViewById(R.id.textViewFoodTitle);
        hostelValueView = (TextView) finder.internalFindViewById(R.id.editTextHostel);
        bloodGroupSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerBloodGroup);
        genderSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerGender);
        foodSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerFood);
        religionSpinner = (Spinner) finder.internalFindViewById(R.id.spinnerRiligion);
        categorySpinner = (Spinner) finder.internalFindViewById(R.id.spinnerCategory);
        // statusLabel is bound to the tv_dob id, a different view from dobText, which is bound to
        // editTextDOB.
        statusLabel = (AppCompatTextView) finder.internalFindViewById(R.id.tv_dob);
        saveButton = (Button) finder.internalFindViewById(R.id.buttonUpdate);
        submitButton = (CircularProgressButton) finder.internalFindViewById(R.id.circularProgressButtonUpdate);
        studentProfileLabel = (TextView) finder.internalFindViewById(R.id.textViewStudentProfile);
        changePasswordLabel = (TextView) finder.internalFindViewById(R.id.textViewChangePassword);
        editChildProfileLabel = (TextView) finder.internalFindViewById(R.id.textViewEditChildProfile);
        editParentProfileLabel = (TextView) finder.internalFindViewById(R.id.textViewEditParentProfile);
        editSelfTransportLabel = (TextView) finder.internalFindViewById(R.id.textViewEditSelfTransport);
        backgroundLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBackground);
        studentProfileLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutStudentProfile);
        changePasswordLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutChangePassword);
        editChildProfileLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutEditChildProfile);
        editParentProfileLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutEditParentProfile);
        editSelfTransportLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutEditSelfTransport);
        optionsFab = (FloatingActionButton) finder.internalFindViewById(R.id.flotingActionButtonIconMenu);
        // Section headers that expand or collapse their detail layouts
        View personalHeader = finder.internalFindViewById(R.id.layoutPersnoal);
        View addressHeader = finder.internalFindViewById(R.id.layoutAddress);
        View bankHeader = finder.internalFindViewById(R.id.layoutBank);
        View otherHeader = finder.internalFindViewById(R.id.layoutOther);
        // A missing id or an absent root gives null, so each listener is attached only when its
        // view was found, and a layout without one of these headers still binds.
        if (personalHeader != null) {
            personalHeader.setOnClickListener(new PersonalHeaderClickListener(this));
        }
        if (addressHeader != null) {
            addressHeader.setOnClickListener(new AddressHeaderClickListener(this));
        }
        if (bankHeader != null) {
            bankHeader.setOnClickListener(new BankHeaderClickListener(this));
        }
        if (otherHeader != null) {
            otherHeader.setOnClickListener(new OtherHeaderClickListener(this));
        }
        // Same guard on fields just bound: a layout lacking any of these ids leaves that field
        // null and skips its listener instead of throwing NullPointerException.
        if (optionsFab != null) {
            optionsFab.setOnClickListener(new ProfileMenuClickListener(this));
        }
        // Each listener receives this fragment as its owner, and what a tap does is defined in
        // that listener class.
        if (studentProfileLayout != null) {
            studentProfileLayout.setOnClickListener(new StudentProfileClickListener(this));
        }
        if (changePasswordLayout != null) {
            changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));
        }
        if (editChildProfileLayout != null) {
            // The listener classes do not follow the row names: editChildProfileLayout gets
            // ProfileRefreshClickListener, editParentProfileLayout gets ActionClickListener and
            // editSelfTransportLayout gets ProfileSecondaryClickListener, so look in those classes
            // for each row's behaviour.
            editChildProfileLayout.setOnClickListener(new ProfileRefreshClickListener(this));
        }
        if (editParentProfileLayout != null) {
            editParentProfileLayout.setOnClickListener(new ActionClickListener(this));
        }
        if (editSelfTransportLayout != null) {
            editSelfTransportLayout.setOnClickListener(new ProfileSecondaryClickListener(this));
        }
        // setOnClickListener also marks subjectsView and disabilitiesText clickable, so taps on
        // these TextViews reach their listeners even if the layout leaves them non-clickable.
        if (subjectsView != null) {
            subjectsView.setOnClickListener(new SubjectOptionClickListener(this));
        }
        if (disabilitiesText != null) {
            disabilitiesText.setOnClickListener(new DisabilityOptionClickListener(this));
        }
        // DetailSaveClickListener goes on this CircularProgressButton, while saveButton, bound
        // from buttonUpdate above, gets no listener in this method.
        if (submitButton != null) {
            submitButton.setOnClickListener(new DetailSaveClickListener(this));
        }
        if (dobText != null) {
            // dobText is bound as a TextView from the editTextDOB id, and the only input handler
            // set on it here is ConfirmClickListener.
            dobText.setOnClickListener(new ConfirmClickListener(this));
        }
        // Called last, so initViews runs with every field bound and every listener set; fields
        // whose ids were not found still reach it as null.
        initViews();
    }
}
