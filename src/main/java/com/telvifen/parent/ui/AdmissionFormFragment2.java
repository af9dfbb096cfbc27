/*
 * Binds the widget fields of AdmissionRequestFragment2 to its layout and attaches their listeners.
 * onCreate swaps in the fragment's own OnViewChangedNotifier just long enough to register this
 * fragment on it. onCreateView keeps the superclass's view as rootView, and onViewCreated fires
 * the notifier. That notifier calls onViewChanged, which looks up each widget by id, hooks up
 * listeners that each receive this fragment, and finishes with setupViews. onDestroyView clears
 * every reference again, so the calls must run in the fragment lifecycle order.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdmissionFormFragment2 extends AdmissionRequestFragment2 implements HasViews, OnViewChangedListener
{
    /**
     * The view returned by the superclass's onCreateView, and the only place internalFindViewById
     * searches. It is null before that call and again after onDestroyView.
     */
    private View rootView;
    
    /**
     * Notifier owned by this fragment. onCreate installs it statically only while this fragment
     * registers, and onViewCreated later fires it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier viewFinder;
    
    public AdmissionFormFragment2() {
        this.viewFinder = new OnViewChangedNotifier();
    }
    
    /**
     * Registers this fragment on whichever notifier is installed at that moment. During onCreate
     * that is viewFinder; savedInstanceState is not read.
     */
    private void bindLifecycle(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }
    
    /**
     * The cast to T is unchecked and erased, so a widget of the wrong type fails as a
     * ClassCastException at the assigning cast in onViewChanged, not here. Returns null whenever
     * rootView is unset.
     */
    @Override
    public <T extends View> T internalFindViewById(final int id) {
        return (T)((this.rootView == null) ? null : this.rootView.findViewById(id));
    }
    
    public void onCreate(final Bundle savedInstanceState) {
        // The value returned here is given back to OnViewChangedNotifier.replaceNotifier after super.onCreate; keep the pair
        // wrapped around that call in this order.
        final OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.viewFinder);
        // Must stay between the two replaceNotifier calls, because the static register targets the
        // notifier current at call time. Moved after the restore, it would land on the previous
        // notifier and viewFinder would have no listener.
        this.bindLifecycle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }
    
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // There is no fallback layout. If super returns null, every lookup in internalFindViewById() gives null and
        // no listener is attached.
        return this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    }
    
    /**
     * The fragment can outlive its view, so the root and every bound widget are dropped here to
     * stop it holding the destroyed hierarchy. onViewChanged assigns them all again when a new
     * view is created.
     */
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        this.classSpinner = null;
        this.relationSpinner = null;
        this.pinProgress = null;
        this.cityProgress = null;
        this.stateProgress = null;
        this.headingLabel = null;
        this.subtitleLabel = null;
        this.dobText = null;
        this.maleRadio = null;
        this.femaleRadio = null;
        this.genderSpacerInput = null;
        this.classFocusInput = null;
        this.firstNameInput = null;
        this.middleNameInput = null;
        this.lastNameInput = null;
        this.dobInput = null;
        this.parentFirstNameInput = null;
        this.parentMiddleNameInput = null;
        this.parentLastNameInput = null;
        this.mobileInput = null;
        this.alternateMobileInput = null;
        this.emailInput = null;
        this.secondaryInput = null;
        this.addressLineInput = null;
        this.locationInput = null;
        this.relationFocusInput = null;
        this.submitButton = null;
        this.progressSubmitButton = null;
    }
    
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super has run and rootView holds the new view, so the lookups in
        // onViewChanged search the current layout.
        this.viewFinder.notifyViewChanged(this);
    }
    
    /**
     * Looks up each widget field by id through the provider, then attaches a listener to each of
     * the seven interactive widgets that was found. An id missing from the layout leaves its field
     * null and skips its listener instead of failing.
     */
    @Override
    public void onViewChanged(final HasViews provider) {
        this.classSpinner = (AppCompatSpinner)provider.internalFindViewById(R.id.spi_class);
        this.relationSpinner = (AppCompatSpinner)provider.internalFindViewById(R.id.spi_relation);
        this.pinProgress = (ProgressBar)provider.internalFindViewById(R.id.pb_pincode);
        this.cityProgress = (ProgressBar)provider.internalFindViewById(R.id.pb_city);
        this.stateProgress = (ProgressBar)provider.internalFindViewById(R.id.pb_state);
        this.headingLabel = (AppCompatTextView)provider.internalFindViewById(R.id.txtadmissionfor);
        this.subtitleLabel = (AppCompatTextView)provider.internalFindViewById(R.id.txt_parentdetail);
        this.dobText = (AppCompatTextView)provider.internalFindViewById(R.id.tv_dob);
        this.maleRadio = (AppCompatRadioButton)provider.internalFindViewById(R.id.radio_male);
        this.femaleRadio = (AppCompatRadioButton)provider.internalFindViewById(R.id.radio_female);
        this.genderSpacerInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextAge);
        this.classFocusInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextClass);
        this.firstNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextFirstName);
        this.middleNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextMiddleName);
        this.lastNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextLastName);
        this.dobInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextDOB);
        this.parentFirstNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextPFirstName);
        this.parentMiddleNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextPMiddleName);
        this.parentLastNameInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextPLastName);
        this.mobileInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextMobile1);
        this.alternateMobileInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextMobile2);
        this.emailInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextEmail);
        this.secondaryInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextAddress1);
        this.addressLineInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextAddress2);
        this.locationInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextLocation);
        this.relationFocusInput = (AppCompatEditText)provider.internalFindViewById(R.id.editTextRelation);
        this.submitButton = (AppCompatButton)provider.internalFindViewById(R.id.btnSubitRequst);
        this.progressSubmitButton = (CircularProgressButton)provider.internalFindViewById(R.id.circularProgressButton);
        if (this.dobText != null) {
            this.dobText.setOnClickListener((View.OnClickListener)new AdmissionFormClickHandler(this));
        }
        if (this.submitButton != null) {
            this.submitButton.setOnClickListener((View.OnClickListener)new ForwardClickListener(this));
        }
        if (this.progressSubmitButton != null) {
            this.progressSubmitButton.setOnClickListener((View.OnClickListener)new OptionOneClickListener(this));
        }
        if (this.maleRadio != null) {
            this.maleRadio.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new OptionCheckedListener(this));
        }
        if (this.femaleRadio != null) {
            this.femaleRadio.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener)new ToggleCheckedListener(this));
        }
        if (this.relationSpinner != null) {
            this.relationSpinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)new SpinnerSelectionListener(this));
        }
        if (this.classSpinner != null) {
            this.classSpinner.setOnItemSelectedListener((AdapterView.OnItemSelectedListener)new ItemSelectedListener(this));
        }
        // Runs last and unconditionally, once all fields are assigned, even if some lookups
        // returned null.
        this.setupViews();
    }
}
