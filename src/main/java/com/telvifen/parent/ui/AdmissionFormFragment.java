/*
 * Binds an admission form fragment to its layout through the AndroidAnnotations view-change
 * notifier. onCreate registers the fragment on its own notifier, and onCreateView keeps the root
 * view made by the superclass. onViewCreated then fires the notifier, which calls onViewChanged.
 * That method looks each widget up by id, stores it in an inherited field, attaches the listeners
 * and finally runs setupViews. onDestroyView clears the root and every bound field, so lookups
 * return null until a new view is created.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the admission form views and their listeners once the view is created.
 */
public final class AdmissionFormFragment extends AdmissionRequestFragment
        implements HasViews, OnViewChangedListener {
    /**
     * Notifier owned by this fragment. Only listeners registered while it is the current static
     * notifier land here, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    /**
     * registerOnViewChangedListener adds to whichever notifier is current, so this must be called
     * while this.viewBinder is installed.
     */
    private void attachBinder(Bundle v) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View>T internalFindViewById(int page_number){
        // Gives null before onCreateView and after onDestroyView. The cast is unchecked, so a view
        // of the wrong type fails where the result is assigned.
        return rootView == null ? null : (T) rootView.findViewById(page_number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier installs this fragment's notifier and returns the previous one. That one
        // is kept in this local, which shadows the field, so it can be put back.
        OnViewChangedNotifier viewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        attachBinder(savedInstanceState);
        // Listeners the superclass registers during onCreate also go to this fragment's notifier,
        // because it is still current.
        super.onCreate(savedInstanceState);
        // Restores the previous notifier so that later registrations made elsewhere do not reach
        // this fragment.
        OnViewChangedNotifier.replaceNotifier(viewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeping the inflated root here is what lets internalFindViewById resolve ids.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // With rootView null, later lookups give null, and the destroyed views are no longer
        // referenced while the fragment instance lives on.
        rootView=null;
        classSpinner = null;
        relationSpinner = null;
        pincodeProgress = null;
        cityProgress = null;
        pbState = null;
        titleLabel = null;
        subtitleLabel = null;
        tvDob = null;
        maleRadio = null;
        femaleRadio = null;
        firstNameLabel = null;
        middleNameLabel = null;
        lastNameLabel = null;
        classLabel = null;
        dobLabel = null;
        genderLabel = null;
        parentFirstNameLabel = null;
        parentMiddleNameLabel = null;
        parentLastNameLabel = null;
        mobileLabel = null;
        alternateMobileLabel = null;
        emailLabel = null;
        addressLabel = null;
        addressLineTwoLabel = null;
        locationLabel = null;
        relationLabel = null;
        studentIdInput = null;
        classHiddenInput = null;
        firstNameInput = null;
        middleNameInput = null;
        lastNameInput = null;
        dobInput = null;
        parentFirstNameInput = null;
        parentMiddleNameInput = null;
        parentLastNameInput = null;
        mobileInput = null;
        alternateMobileInput = null;
        emailInput = null;
        addressInput = null;
        addressLineTwoInput = null;
        locationInput = null;
        relationHiddenInput = null;
        submitButton = null;
        submitProgressButton = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already stored rootView by now, so every lookup in onViewChanged
        // searches the new layout.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews r) {
        // Each field is looked up in r's view tree, and an id absent from that tree leaves its
        // field null.
        classSpinner = r.internalFindViewById(R.id.spi_class);
        relationSpinner = r.internalFindViewById(R.id.spi_relation);
        pincodeProgress = r.internalFindViewById(R.id.pb_pincode);
        cityProgress = r.internalFindViewById(R.id.pb_city);
        pbState = r.internalFindViewById(R.id.pb_state);
        titleLabel = r.internalFindViewById(R.id.txtadmissionfor);
        subtitleLabel = r.internalFindViewById(R.id.txt_parentdetail);
        tvDob = r.internalFindViewById(R.id.tv_dob);
        maleRadio = r.internalFindViewById(R.id.radio_male);
        femaleRadio = r.internalFindViewById(R.id.radio_female);
        firstNameLabel = r.internalFindViewById(R.id.textViewFirstNameTitle);
        middleNameLabel = r.internalFindViewById(R.id.textViewMiddleNameTitle);
        lastNameLabel = r.internalFindViewById(R.id.textViewLastNameTitle);
        classLabel = r.internalFindViewById(R.id.textViewClassTitle);
        dobLabel = r.internalFindViewById(R.id.textViewDOBTitle);
        genderLabel = r.internalFindViewById(R.id.textViewAgeTitle);
        parentFirstNameLabel = r.internalFindViewById(R.id.textViewPFirstNameTitle);
        parentMiddleNameLabel = r.internalFindViewById(R.id.textViewPMiddleNameTitle);
        parentLastNameLabel = r.internalFindViewById(R.id.textViewPLastNameTitle);
        mobileLabel = r.internalFindViewById(R.id.textViewMobile1Title);
        alternateMobileLabel = r.internalFindViewById(R.id.textViewMobile2Title);
        emailLabel = r.internalFindViewById(R.id.textViewEmailTitle);
        addressLabel = r.internalFindViewById(R.id.textViewAddress1Title);
        addressLineTwoLabel = r.internalFindViewById(R.id.textViewAddress2Title);
        locationLabel = r.internalFindViewById(R.id.textViewLocationTitle);
        relationLabel = r.internalFindViewById(R.id.textViewRelationTitle);
        studentIdInput = r.internalFindViewById(R.id.editTextAge);
        classHiddenInput = r.internalFindViewById(R.id.editTextClass);
        firstNameInput = r.internalFindViewById(R.id.editTextFirstName);
        middleNameInput = r.internalFindViewById(R.id.editTextMiddleName);
        lastNameInput = r.internalFindViewById(R.id.editTextLastName);
        dobInput = r.internalFindViewById(R.id.editTextDOB);
        parentFirstNameInput = r.internalFindViewById(R.id.editTextPFirstName);
        parentMiddleNameInput = r.internalFindViewById(R.id.editTextPMiddleName);
        parentLastNameInput = r.internalFindViewById(R.id.editTextPLastName);
        mobileInput = r.internalFindViewById(R.id.editTextMobile1);
        alternateMobileInput = r.internalFindViewById(R.id.editTextMobile2);
        emailInput = r.internalFindViewById(R.id.editTextEmail);
        addressInput = r.internalFindViewById(R.id.editTextAddress1);
        addressLineTwoInput = r.internalFindViewById(R.id.editTextAddress2);
        locationInput = r.internalFindViewById(R.id.editTextLocation);
        relationHiddenInput = r.internalFindViewById(R.id.editTextRelation);
        submitButton = r.internalFindViewById(R.id.btnSubitRequst);
        submitProgressButton = r.internalFindViewById(R.id.circularProgressButton);
        // Listeners go only on views that were found, so a layout without one of these ids does
        // not throw here. Each listener gets this fragment.
        if(tvDob != null){tvDob.setOnClickListener(new LeaveClickListener(this));}
        if(submitButton != null){submitButton.setOnClickListener(new AdmissionFormCancelClickListener(this));}
        if(submitProgressButton != null){submitProgressButton.setOnClickListener(new SubmitClickListener(this));}
        if(maleRadio != null){maleRadio.setOnCheckedChangeListener(new MaleCheckedListener(this));}
        if(femaleRadio != null){femaleRadio.setOnCheckedChangeListener(new FemaleCheckedListener(this));}
        if(relationSpinner != null){relationSpinner.setOnItemSelectedListener(new RelationSelectListener(this));}
        if(classSpinner != null){classSpinner.setOnItemSelectedListener(new ClassSelectListener(this));}
        // Runs last, after every field has been looked up and its listener attached.
        setupViews();
    }
}
