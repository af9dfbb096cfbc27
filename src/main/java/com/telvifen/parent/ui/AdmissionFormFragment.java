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
     * Collects this fragment as a listener during onCreate and fires once the view exists.
     */
    private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    private View rootView;

    private void attachBinder(Bundle v) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Returns null before onCreateView and after onDestroyView, since rootView is null then; the
     * cast is unchecked, so the caller's type must match the layout.
     */
    @Override
    public <T extends View>T internalFindViewById(int page_number){
        return rootView == null ? null : (T) rootView.findViewById(page_number);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier current so attachBinder registers on it; the previous
        // notifier is restored afterwards so other components are unaffected.
        OnViewChangedNotifier viewBinder = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        attachBinder(savedInstanceState);
        // super.onCreate runs while this fragment's notifier is still current.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout comes from the superclass; it is kept only so internalFindViewById can search
        // it.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        return this.rootView;
    }

    @Override
    public void onDestroyView(){
        // Every view reference is dropped so the fragment does not hold the destroyed view tree;
        // onViewChanged fills them again for the next view.
        super.onDestroyView();
        rootView=null;
        spinnerClass = null;
        spinnerRelation = null;
        pbPincode = null;
        pbCity = null;
        pbState = null;
        txtAdmissionFor = null;
        txtParentDetail = null;
        tvDob = null;
        radioMale = null;
        radioFemale = null;
        textFirstNameTitle = null;
        textMiddleNameTitle = null;
        textLastNameTitle = null;
        textClassTitle = null;
        textDobTitle = null;
        textAgeTitle = null;
        textParentFirstNameTitle = null;
        textParentMiddleNameTitle = null;
        textParentLastNameTitle = null;
        textMobile1Title = null;
        textMobile2Title = null;
        textEmailTitle = null;
        textAddress1Title = null;
        textAddress2Title = null;
        textLocationTitle = null;
        textRelationTitle = null;
        editAge = null;
        editClass = null;
        editFirstName = null;
        editMiddleName = null;
        editLastName = null;
        editDob = null;
        editParentFirstName = null;
        editParentMiddleName = null;
        editParentLastName = null;
        editMobile1 = null;
        editMobile2 = null;
        editEmail = null;
        editAddress1 = null;
        editAddress2 = null;
        editLocation = null;
        editRelation = null;
        submitButton = null;
        circularProgressButton = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which depends on rootView having been set in onCreateView.
        viewBinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews r) {
        spinnerClass = r.internalFindViewById(R.id.spi_class);
        spinnerRelation = r.internalFindViewById(R.id.spi_relation);
        pbPincode = r.internalFindViewById(R.id.pb_pincode);
        pbCity = r.internalFindViewById(R.id.pb_city);
        pbState = r.internalFindViewById(R.id.pb_state);
        txtAdmissionFor = r.internalFindViewById(R.id.txtadmissionfor);
        txtParentDetail = r.internalFindViewById(R.id.txt_parentdetail);
        tvDob = r.internalFindViewById(R.id.tv_dob);
        radioMale = r.internalFindViewById(R.id.radio_male);
        radioFemale = r.internalFindViewById(R.id.radio_female);
        textFirstNameTitle = r.internalFindViewById(R.id.textViewFirstNameTitle);
        textMiddleNameTitle = r.internalFindViewById(R.id.textViewMiddleNameTitle);
        textLastNameTitle = r.internalFindViewById(R.id.textViewLastNameTitle);
        textClassTitle = r.internalFindViewById(R.id.textViewClassTitle);
        textDobTitle = r.internalFindViewById(R.id.textViewDOBTitle);
        textAgeTitle = r.internalFindViewById(R.id.textViewAgeTitle);
        textParentFirstNameTitle = r.internalFindViewById(R.id.textViewPFirstNameTitle);
        textParentMiddleNameTitle = r.internalFindViewById(R.id.textViewPMiddleNameTitle);
        textParentLastNameTitle = r.internalFindViewById(R.id.textViewPLastNameTitle);
        textMobile1Title = r.internalFindViewById(R.id.textViewMobile1Title);
        textMobile2Title = r.internalFindViewById(R.id.textViewMobile2Title);
        textEmailTitle = r.internalFindViewById(R.id.textViewEmailTitle);
        textAddress1Title = r.internalFindViewById(R.id.textViewAddress1Title);
        textAddress2Title = r.internalFindViewById(R.id.textViewAddress2Title);
        textLocationTitle = r.internalFindViewById(R.id.textViewLocationTitle);
        textRelationTitle = r.internalFindViewById(R.id.textViewRelationTitle);
        editAge = r.internalFindViewById(R.id.editTextAge);
        editClass = r.internalFindViewById(R.id.editTextClass);
        editFirstName = r.internalFindViewById(R.id.editTextFirstName);
        editMiddleName = r.internalFindViewById(R.id.editTextMiddleName);
        editLastName = r.internalFindViewById(R.id.editTextLastName);
        editDob = r.internalFindViewById(R.id.editTextDOB);
        editParentFirstName = r.internalFindViewById(R.id.editTextPFirstName);
        editParentMiddleName = r.internalFindViewById(R.id.editTextPMiddleName);
        editParentLastName = r.internalFindViewById(R.id.editTextPLastName);
        editMobile1 = r.internalFindViewById(R.id.editTextMobile1);
        editMobile2 = r.internalFindViewById(R.id.editTextMobile2);
        editEmail = r.internalFindViewById(R.id.editTextEmail);
        editAddress1 = r.internalFindViewById(R.id.editTextAddress1);
        editAddress2 = r.internalFindViewById(R.id.editTextAddress2);
        editLocation = r.internalFindViewById(R.id.editTextLocation);
        editRelation = r.internalFindViewById(R.id.editTextRelation);
        submitButton = r.internalFindViewById(R.id.btnSubitRequst);
        circularProgressButton = r.internalFindViewById(R.id.circularProgressButton);
        if(tvDob != null){tvDob.setOnClickListener(new LeaveClickListener(this));}
        if(submitButton != null){submitButton.setOnClickListener(new LCancelClickListener(this));}
        if(circularProgressButton != null){circularProgressButton.setOnClickListener(new CircularButtonClickListener(this));}
        if(radioMale != null){radioMale.setOnCheckedChangeListener(new MaleCheckedChangeListener(this));}
        if(radioFemale != null){radioFemale.setOnCheckedChangeListener(new FemaleCheckedChangeListener(this));}
        if(spinnerRelation != null){spinnerRelation.setOnItemSelectedListener(new RelationSelectedListener(this));}
        if(spinnerClass != null){spinnerClass.setOnItemSelectedListener(new ClassSelectedListener(this));}
        // setupViews runs last, after every field and listener is bound.
        setupViews();
    }
}
