/*
 * Binds the profile-edit screen's views and click handlers to inherited fields, using the
 * AndroidAnnotations notifier protocol. onCreate registers this fragment as a listener on its own
 * notifier, and onCreateView keeps the inflated root. onViewCreated then fires the notifier, which
 * calls onViewChanged to look up each view by id, attach one listener per clickable view and call
 * initViews. onDestroyView drops the root and every bound field, so the fragment keeps no
 * reference to a destroyed view tree; the next view creation binds them again.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.parent.common.DelayAutoCompleteTextView;
import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Being final, no subclass can change the binding order. No view field is declared here, so every
 * field it assigns comes from CityFragment or above.
 */
public final class ProfileEditFragment extends CityFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this instance. onCreate makes it current just long enough to register this
     * fragment, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView and the only source for internalFindViewById lookups. It is null
     * before the view is created and after onDestroyView.
     */
    private View contentView;

    /**
     * Adds this fragment to whichever notifier is current at the moment of the call. So it must
     * run while onCreate has this instance's notifier swapped in. The bundle is not read.
     */
    private void bindPresenter(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null when there is no root view, so lookups before onCreateView or after
     * onDestroyView give null rather than throw. The cast to T is unchecked, so a view of another
     * type only fails with ClassCastException where the caller casts or assigns the result.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = this.contentView;
        Object found;
        if (view == null) {
            found = null;
        } else {
            found = view.findViewById(id);
        }

        return (T) found;
    }

    /**
     * replaceNotifier sets the static current notifier and returns the one it displaced. The
     * sequence is swap in, register, run the superclass, then put the old one back.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Register this fragment with its own notifier while the superclass is created.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);
        this.bindPresenter(bundle);
        super.onCreate(bundle);
        // Restoring the previous notifier leaves the static current notifier as it was. Without
        // this, listeners registered later by other code would attach to this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass inflates the layout, and the root is stored before returning so
        // onViewChanged can search it. If super returns null, every later lookup returns null and
        // no listener is attached.
        View view = super.onCreateView(inflater, container, bundle);
        this.contentView = view;
        return view;
    }

    @Override
    public void onDestroyView() {
        // Fields are cleared only after the superclass has torn down its view, so they are still
        // set while super.onDestroyView runs.
        super.onDestroyView();
        // Every bound view field is set to null because the fragment can outlive its view;
        // otherwise it would keep the old views alive. onViewChanged assigns them again on the
        // next view creation, so any code reading them in between must expect null.
        this.contentView = null;
        this.firstNameLabel = null;
        this.middleNameLabel = null;
        this.lastNameLabel = null;
        this.relationLabel = null;
        this.castLabel = null;
        this.emailLabel = null;
        this.occupationLabel = null;
        this.mobileLabel = null;
        this.additionalMobileLabel = null;
        this.address1Label = null;
        this.address2Label = null;
        this.landmarkLabel = null;
        this.cityLabel = null;
        this.pincodeLabel = null;
        this.stateLabel = null;
        this.countryLabel = null;
        this.companyNameLabel = null;
        this.wlAddress1Label = null;
        this.wlAddress2Label = null;
        this.wlLandmarkLabel = null;
        this.wlCityLabel = null;
        this.wlPincodeLabel = null;
        this.wlStateLabel = null;
        this.wlCountryLabel = null;
        this.bankNameLabel = null;
        this.bankAccountLabel = null;
        this.nameInBankLabel = null;
        this.aadhaarLabel = null;
        this.panLabel = null;
        this.divyangText = null;
        this.divyangPercentLabel = null;
        this.divyangLabel = null;
        this.divyangPercentText = null;
        this.dobText = null;
        this.anniversaryText = null;
        this.daSection = null;
        this.addressSection = null;
        this.gaSection = null;
        this.contactSection = null;
        this.pageTitle = null;
        this.salutationLabel = null;
        this.genderLabel = null;
        this.bloodGroupLabel = null;
        this.religionLabel = null;
        this.castCategoryLabel = null;
        this.addressDetailsTitle = null;
        this.bankDetailsTitle = null;
        this.otherDetailsTitle = null;
        this.firstNameInput = null;
        this.middleNameInput = null;
        this.lastNameInput = null;
        this.emailInput = null;
        this.mobileInput = null;
        this.additionalMobileInput = null;
        this.address1Input = null;
        this.address2Input = null;
        this.landmarkInput = null;
        this.stateInput = null;
        this.countryInput = null;
        this.companyNameInput = null;
        this.wlAddress1Input = null;
        this.wlAddress2Input = null;
        this.wlLandmarkInput = null;
        this.wlStateInput = null;
        this.wlCountryInput = null;
        this.bankNameInput = null;
        this.bankAccountInput = null;
        this.nameInBankInput = null;
        this.aadhaarInput = null;
        this.panInput = null;
        this.cityField = null;
        this.relationField = null;
        this.castField = null;
        this.pincodeField = null;
        this.wlPincodeField = null;
        this.cityProgress = null;
        this.relationProgress = null;
        this.pincodeProgress = null;
        this.wlPincodeProgress = null;
        this.castProgress = null;
        this.relationSpinner = null;
        this.genderSpinner = null;
        this.bloodGroupSpinner = null;
        this.religionSpinner = null;
        this.castCategorySpinner = null;
        this.salutationSpinner = null;
        this.occupationSpinner = null;
        this.headerButton = null;
        this.saveButtonProgress = null;
        this.submitButtonProgress = null;
        this.studentProfileLabel = null;
        this.changePasswordLabel = null;
        this.editChildProfileLabel = null;
        this.editParentProfileLabel = null;
        this.editSelfTransportLabel = null;
        this.fabOptionLayout1 = null;
        this.studentProfileLayout = null;
        this.changePasswordLayout = null;
        this.editChildProfileLayout = null;
        this.editParentProfileLayout = null;
        this.editSelfTransportLayout = null;
        this.fabMenu = null;
        this.sameAsChildCastBox = null;
        this.sameAsChildAddressBox = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // super.onViewCreated runs first. The notifier then calls onViewChanged on each registered
        // listener, which here is this fragment, passing this fragment as the HasViews.
        super.onViewCreated(view, bundle);
        // This is the point where all view fields get assigned and listeners attached. contentView
        // is already set by onCreateView.
        this.onViewChangedNotifier.notifyViewChanged(this);
    }

    /**
     * hasViews is this fragment, so every lookup searches contentView. A missing id leaves its
     * field null. A view whose class differs from its cast throws ClassCastException and stops
     * binding, leaving later fields, listeners and initViews unreached.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast fixes the view type its id must have in the layout: TextView, EditText,
        // DelayAutoCompleteTextView, ProgressBar, Spinner, Button, CircularProgressButton,
        // LinearLayout, FloatingActionButton or CheckBox. Changing a view's class in the layout
        // needs the matching cast changed here.
        this.firstNameLabel = (TextView) hasViews.internalFindViewById(R.id.tMIFirstName);
        this.middleNameLabel = (TextView) hasViews.internalFindViewById(R.id.tMIMiddleName);
        this.lastNameLabel = (TextView) hasViews.internalFindViewById(R.id.tMILastName);
        this.relationLabel = (TextView) hasViews.internalFindViewById(R.id.tMIRelation);
        this.castLabel = (TextView) hasViews.internalFindViewById(R.id.tMICast);
        this.emailLabel = (TextView) hasViews.internalFindViewById(R.id.tMIEmail);
        this.occupationLabel = (TextView) hasViews.internalFindViewById(R.id.tMIOccupation);
        this.mobileLabel = (TextView) hasViews.internalFindViewById(R.id.tMIMoNo);
        this.additionalMobileLabel = (TextView) hasViews.internalFindViewById(R.id.tMIADNo);
        this.address1Label = (TextView) hasViews.internalFindViewById(R.id.tMIStudentAddress1);
        this.address2Label = (TextView) hasViews.internalFindViewById(R.id.tMIStudentAddress2);
        this.landmarkLabel = (TextView) hasViews.internalFindViewById(R.id.tMIStudentLandmark);
        this.cityLabel = (TextView) hasViews.internalFindViewById(R.id.tMICity);
        this.pincodeLabel = (TextView) hasViews.internalFindViewById(R.id.tMIPin);
        this.stateLabel = (TextView) hasViews.internalFindViewById(R.id.tMIState);
        this.countryLabel = (TextView) hasViews.internalFindViewById(R.id.tMICountry);
        this.companyNameLabel = (TextView) hasViews.internalFindViewById(R.id.tMICompanyName);
        this.wlAddress1Label = (TextView) hasViews.internalFindViewById(R.id.tMIBusiAddress1);
        this.wlAddress2Label = (TextView) hasViews.internalFindViewById(R.id.tMIBusiAddress2);
        this.wlLandmarkLabel = (TextView) hasViews.internalFindViewById(R.id.tMIBusiLandmark);
        this.wlCityLabel = (TextView) hasViews.internalFindViewById(R.id.tMIBusiCity);
        this.wlPincodeLabel = (TextView) hasViews.internalFindViewById(R.id.tMIBusiPincode);
        this.wlStateLabel = (TextView) hasViews.internalFindViewById(R.id.tMIBusiState);
        this.wlCountryLabel = (TextView) hasViews.internalFindViewById(R.id.tMIBusiCountry);
        this.bankNameLabel = (TextView) hasViews.internalFindViewById(R.id.tMIStudentBankname);
        this.bankAccountLabel = (TextView) hasViews.internalFindViewById(R.id.tMIACNo);
        this.nameInBankLabel = (TextView) hasViews.internalFindViewById(R.id.tMINameInBank);
        this.aadhaarLabel = (TextView) hasViews.internalFindViewById(R.id.tMIAdharcard);
        this.panLabel = (TextView) hasViews.internalFindViewById(R.id.tMIPancard);
        this.divyangText = (TextView) hasViews.internalFindViewById(R.id.TextDivyang);
        this.divyangPercentLabel = (TextView) hasViews.internalFindViewById(R.id.tv_Percentage);
        this.divyangLabel = (TextView) hasViews.internalFindViewById(R.id.txt_abled);
        this.divyangPercentText = (TextView) hasViews.internalFindViewById(R.id.txt_Percentage);
        this.dobText = (TextView) hasViews.internalFindViewById(R.id.editTextDOB);
        this.anniversaryText = (TextView) hasViews.internalFindViewById(R.id.editTextAnniversary);
        this.daSection = (LinearLayout) hasViews.internalFindViewById(R.id.layoutPersnoalDetail);
        this.addressSection = (LinearLayout) hasViews.internalFindViewById(R.id.layoutAddressDetail);
        this.gaSection = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBankDetail);
        this.contactSection = (LinearLayout) hasViews.internalFindViewById(R.id.layoutOtherDetail);
        this.pageTitle = (TextView) hasViews.internalFindViewById(R.id.textViewPageTitle);
        this.salutationLabel = (TextView) hasViews.internalFindViewById(R.id.textViewSaluationTitle);
        this.genderLabel = (TextView) hasViews.internalFindViewById(R.id.textViewGenderTitle);
        this.bloodGroupLabel = (TextView) hasViews.internalFindViewById(R.id.textViewBGTitle);
        this.religionLabel = (TextView) hasViews.internalFindViewById(R.id.textViewRiligion);
        this.castCategoryLabel = (TextView) hasViews.internalFindViewById(R.id.textViewCategoryTitle);
        this.addressDetailsTitle = (TextView) hasViews.internalFindViewById(R.id.textViewAddressDetailsTitle);
        this.bankDetailsTitle = (TextView) hasViews.internalFindViewById(R.id.textViewBankDetailsTitle);
        this.otherDetailsTitle = (TextView) hasViews.internalFindViewById(R.id.textViewOtherDetailsTitle);
        this.firstNameInput = (EditText) hasViews.internalFindViewById(R.id.editTexFirstName);
        this.middleNameInput = (EditText) hasViews.internalFindViewById(R.id.editTextMiddleName);
        this.lastNameInput = (EditText) hasViews.internalFindViewById(R.id.editTextLastName);
        this.emailInput = (EditText) hasViews.internalFindViewById(R.id.editTextEmail);
        this.mobileInput = (EditText) hasViews.internalFindViewById(R.id.editTexMoNo);
        this.additionalMobileInput = (EditText) hasViews.internalFindViewById(R.id.editTexADNo);
        this.address1Input = (EditText) hasViews.internalFindViewById(R.id.editTexStudentAddress1);
        this.address2Input = (EditText) hasViews.internalFindViewById(R.id.editTexStudentAddress2);
        this.landmarkInput = (EditText) hasViews.internalFindViewById(R.id.editTexStudentLandmark);
        this.stateInput = (EditText) hasViews.internalFindViewById(R.id.editTextState);
        this.countryInput = (EditText) hasViews.internalFindViewById(R.id.editTextCountry);
        this.companyNameInput = (EditText) hasViews.internalFindViewById(R.id.editTexCompanyName);
        this.wlAddress1Input = (EditText) hasViews.internalFindViewById(R.id.editTexBusiAddress1);
        this.wlAddress2Input = (EditText) hasViews.internalFindViewById(R.id.editTexBusiAddress2);
        this.wlLandmarkInput = (EditText) hasViews.internalFindViewById(R.id.editTexBusiLandmark);
        this.wlStateInput = (EditText) hasViews.internalFindViewById(R.id.editTextBusiState);
        this.wlCountryInput = (EditText) hasViews.internalFindViewById(R.id.editTextBusiCountry);
        this.bankNameInput = (EditText) hasViews.internalFindViewById(R.id.editTexStudentBankname);
        this.bankAccountInput = (EditText) hasViews.internalFindViewById(R.id.editTexACNo);
        this.nameInBankInput = (EditText) hasViews.internalFindViewById(R.id.editTexNameInBank);
        this.aadhaarInput = (EditText) hasViews.internalFindViewById(R.id.editTextAdharcard);
        this.panInput = (EditText) hasViews.internalFindViewById(R.id.editTextPancard);
        this.cityField = (DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextCity);
        this.relationField = (DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextPincode);
        this.castField = (DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextCast);
        this.pincodeField = (DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextBusiCity);
        this.wlPincodeField = (DelayAutoCompleteTextView) hasViews.internalFindViewById(R.id.editTextBusiPincode);
        this.cityProgress = (ProgressBar) hasViews.internalFindViewById(R.id.pb_city);
        this.relationProgress = (ProgressBar) hasViews.internalFindViewById(R.id.pb_pincode);
        this.pincodeProgress = (ProgressBar) hasViews.internalFindViewById(R.id.pb_Busicity);
        this.wlPincodeProgress = (ProgressBar) hasViews.internalFindViewById(R.id.pb_Busipincode);
        this.castProgress = (ProgressBar) hasViews.internalFindViewById(R.id.pb_cast);
        this.relationSpinner = (Spinner) hasViews.internalFindViewById(R.id.spi_relation);
        this.genderSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerGender);
        this.bloodGroupSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerBloodGroup);
        this.religionSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerRiligion);
        this.castCategorySpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerCategory);
        this.salutationSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerSaluation);
        this.occupationSpinner = (Spinner) hasViews.internalFindViewById(R.id.spinnerTexOccupation);
        this.headerButton = (Button) hasViews.internalFindViewById(R.id.buttonSend);
        this.saveButtonProgress = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonPhoto);
        this.submitButtonProgress = (CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonUpdate);
        this.studentProfileLabel = (TextView) hasViews.internalFindViewById(R.id.textViewStudentProfile);
        this.changePasswordLabel = (TextView) hasViews.internalFindViewById(R.id.textViewChangePassword);
        this.editChildProfileLabel = (TextView) hasViews.internalFindViewById(R.id.textViewEditChildProfile);
        this.editParentProfileLabel = (TextView) hasViews.internalFindViewById(R.id.textViewEditParentProfile);
        this.editSelfTransportLabel = (TextView) hasViews.internalFindViewById(R.id.textViewEditSelfTransport);
        this.fabOptionLayout1 = (LinearLayout) hasViews.internalFindViewById(R.id.layoutBackground);
        this.studentProfileLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutStudentProfile);
        this.changePasswordLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutChangePassword);
        this.editChildProfileLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutEditChildProfile);
        this.editParentProfileLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutEditParentProfile);
        this.editSelfTransportLayout = (LinearLayout) hasViews.internalFindViewById(R.id.layoutEditSelfTransport);
        this.fabMenu = (FloatingActionButton) hasViews.internalFindViewById(R.id.flotingActionButtonIconMenu);
        // Both CheckBox fields get click listeners rather than checked-change listeners. Only taps
        // reach their handlers; calls to setChecked do not.
        this.sameAsChildCastBox = (CheckBox) hasViews.internalFindViewById(R.id.checkBoxSameAsChildCategory);
        this.sameAsChildAddressBox = (CheckBox) hasViews.internalFindViewById(R.id.checkBoxSameAsChildAddress);
        // These four containers are kept only in locals, so onDestroyView has nothing to clear for
        // them. Their listeners still hold this fragment through the view tree until that tree is
        // dropped.
        final View personalLayout = hasViews.internalFindViewById(R.id.layoutPersnoal);
        final View addressLayout = hasViews.internalFindViewById(R.id.layoutAddress);
        final View bankLayout = hasViews.internalFindViewById(R.id.layoutBank);
        final View otherLayout = hasViews.internalFindViewById(R.id.layoutOther);
        // Each listener is attached only when its view was found, so a layout lacking an id skips
        // that handler instead of throwing NullPointerException. Every listener receives this
        // fragment and is created anew on each view creation.
        if (this.sameAsChildCastBox != null) {
            this.sameAsChildCastBox.setOnClickListener(new SameCategoryClickListener(this));
        }

        if (this.sameAsChildAddressBox != null) {
            this.sameAsChildAddressBox.setOnClickListener(new SameAddressClickListener(this));
        }

        if (this.saveButtonProgress != null) {
            this.saveButtonProgress.setOnClickListener(new PhotoButtonClickListener(this));
        }

        if (this.submitButtonProgress != null) {
            this.submitButtonProgress.setOnClickListener(new ProfileEditSaveClickListener(this));
        }

        if (this.fabMenu != null) {
            this.fabMenu.setOnClickListener(new ProfileEditMenuClickListener(this));
        }

        if (this.studentProfileLayout != null) {
            this.studentProfileLayout.setOnClickListener(new ActionClickListener2(this));
        }

        if (this.changePasswordLayout != null) {
            this.changePasswordLayout.setOnClickListener(new DetailClickListener(this));
        }

        if (this.editChildProfileLayout != null) {
            this.editChildProfileLayout.setOnClickListener(new OptionTwoClickListener(this));
        }

        if (this.editParentProfileLayout != null) {
            this.editParentProfileLayout.setOnClickListener(new OptionThreeClickListener(this));
        }

        if (this.editSelfTransportLayout != null) {
            this.editSelfTransportLayout.setOnClickListener(new ProfileEditSecondaryClickListener(this));
        }

        if (this.divyangText != null) {
            this.divyangText.setOnClickListener(new ProfileEditPrimaryClickListener(this));
        }

        if (personalLayout != null) {
            personalLayout.setOnClickListener(new ButtonClickListener(this));
        }

        if (addressLayout != null) {
            addressLayout.setOnClickListener(new ProfileEditRefreshClickListener(this));
        }

        if (bankLayout != null) {
            bankLayout.setOnClickListener(new ListRefreshClickListener(this));
        }

        if (otherLayout != null) {
            otherLayout.setOnClickListener(new OtherLayoutClickListener(this));
        }

        if (this.dobText != null) {
            this.dobText.setOnClickListener(new DobClickListener(this));
        }

        if (this.anniversaryText != null) {
            this.anniversaryText.setOnClickListener(new AnniversaryClickListener(this));
        }

        // initViews runs last, after every field and listener is in place, so it can read any
        // bound view. A field whose id was missing is still null at that point.
        this.initViews();
    }
}
