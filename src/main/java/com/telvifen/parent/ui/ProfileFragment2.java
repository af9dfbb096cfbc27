/*
 * Binds the inherited EditSelfTransportFragment view fields by resource id once the view exists.
 * onCreate registers this fragment with its own OnViewChangedNotifier. onViewCreated fires that
 * notifier, which calls onViewChanged to look up each view in contentView, attach a click listener
 * where the view exists, and finally call setupViews. onDestroyView clears the root and every
 * bound field, so nothing keeps the old view tree.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileFragment2 extends EditSelfTransportFragment implements HasViews, OnViewChangedListener
{
    /**
     * Root view returned by the superclass. It is null before onCreateView and after
     * onDestroyView, and internalFindViewById searches only inside it.
     */
    private View contentView;
    /**
     * Belongs to this instance; onViewCreated uses it to call onViewChanged on this fragment.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * registerOnViewChangedListener is static. It registers into whichever notifier is current,
     * which onCreate has just set to this instance's.
     */
    private void init(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // With no root view every lookup yields null, so the null checks in onViewChanged skip the
        // listeners.
        if (contentView == null)
        {
            return null;
        } else
        {
            return (T)contentView.findViewById(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // replaceNotifier makes this instance's notifier current and returns the previous one.
        // Registration and super.onCreate then run against this notifier, and the previous one is
        // restored afterwards so later registrations go back to it.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        view = super.onCreateView(inflater, container, savedInstanceState);
        // Stored before the view is returned, so internalFindViewById can resolve ids when
        // onViewChanged runs from onViewCreated.
        contentView = view;
        view = contentView;
        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Every field bound in onViewChanged is cleared here as well, and is set again the next
        // time a view is created.
        super.onDestroyView();
        contentView = null;
        vehicleImageView = null;
        labelVehicleType = null;
        labelVehicleNumber = null;
        labelDriverName = null;
        labelDriverContact = null;
        labelLicenceNumber = null;
        vehicleNumberInput = null;
        driverNameInput = null;
        driverContactInput = null;
        licenceNumberInput = null;
        vehicleTypeSpinner = null;
        cancelButton2 = null;
        sendButton = null;
        submitButton = null;
        formLayout = null;
        headerVehicleType = null;
        headerVehicleNumber = null;
        headerDriverName = null;
        headerDriverContact = null;
        headerLicenceNumber = null;
        headerImage = null;
        fabOptionLayout1 = null;
        studentProfileLayout = null;
        changePasswordLayout = null;
        editChildProfileLayout = null;
        editParentProfileLayout = null;
        editSelfTransportLayout = null;
        menuFab = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        // The superclass runs first. Then notifyViewChanged passes this fragment, as HasViews, to
        // onViewChanged.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        // Each field holds whatever view its id names in the inflated layout. A cast fails if the
        // view has another type, and an id not in the layout leaves the field null.
        vehicleImageView = (ImageView)hasViews.internalFindViewById(R.id.imageViewDriver);
        labelVehicleType = (TextView)hasViews.internalFindViewById(R.id.textViewVehivleTypeTitle);
        labelVehicleNumber = (TextView)hasViews.internalFindViewById(R.id.textViewVehicleNumberTitle);
        labelDriverName = (TextView)hasViews.internalFindViewById(R.id.textViewDriverNameTitle);
        labelDriverContact = (TextView)hasViews.internalFindViewById(R.id.textViewContactNumberTitle);
        labelLicenceNumber = (TextView)hasViews.internalFindViewById(R.id.textViewLicenceNumberTitle);
        vehicleNumberInput = (EditText)hasViews.internalFindViewById(R.id.editTextVehicleNumber);
        driverNameInput = (EditText)hasViews.internalFindViewById(R.id.editTextDriverName);
        driverContactInput = (EditText)hasViews.internalFindViewById(R.id.editTextContactNumber);
        licenceNumberInput = (EditText)hasViews.internalFindViewById(R.id.editTextLicenceNumber);
        vehicleTypeSpinner = (Spinner)hasViews.internalFindViewById(R.id.spinnerVehivleType);
        cancelButton2 = (Button)hasViews.internalFindViewById(R.id.buttonViewCencel);
        sendButton = (Button)hasViews.internalFindViewById(R.id.buttonViewSend);
        submitButton = (CircularProgressButton)hasViews.internalFindViewById(R.id.circularProgressButtonSave);
        formLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutButtons);
        headerVehicleType = (TextView)hasViews.internalFindViewById(R.id.textViewStudentProfile);
        headerVehicleNumber = (TextView)hasViews.internalFindViewById(R.id.textViewChangePassword);
        headerDriverName = (TextView)hasViews.internalFindViewById(R.id.textViewEditChildProfile);
        headerDriverContact = (TextView)hasViews.internalFindViewById(R.id.textViewEditParentProfile);
        headerLicenceNumber = (TextView)hasViews.internalFindViewById(R.id.textViewEditSelfTransport);
        headerImage = (TextView)hasViews.internalFindViewById(R.id.ttl_notice);
        fabOptionLayout1 = (LinearLayout)hasViews.internalFindViewById(R.id.layoutBackground);
        studentProfileLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutStudentProfile);
        changePasswordLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutChangePassword);
        editChildProfileLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutEditChildProfile);
        editParentProfileLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutEditParentProfile);
        editSelfTransportLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutEditSelfTransport);
        menuFab = (FloatingActionButton)hasViews.internalFindViewById(R.id.flotingActionButtonIconMenu);
        // Each listener is attached only when its view was found. Each gets this fragment, so
        // clicks are handled with the fields bound here.
        if (menuFab != null)
        {
            menuFab.setOnClickListener(new ForwardClickListener22(this));
        }
        if (studentProfileLayout != null)
        {
            studentProfileLayout.setOnClickListener(new ForwardClickListener2(this));
        }
        if (changePasswordLayout != null)
        {
            changePasswordLayout.setOnClickListener(new RefreshClickListener2(this));
        }
        if (editChildProfileLayout != null)
        {
            editChildProfileLayout.setOnClickListener(new OcFirstClickListener(this));
        }
        if (editParentProfileLayout != null)
        {
            editParentProfileLayout.setOnClickListener(new OcSecondClickListener(this));
        }
        if (editSelfTransportLayout != null)
        {
            editSelfTransportLayout.setOnClickListener(new SettingsClickListener2(this));
        }
        if (vehicleImageView != null)
        {
            vehicleImageView.setOnClickListener(new SettingsSaveClickListener(this));
        }
        if (cancelButton2 != null)
        {
            cancelButton2.setOnClickListener(new SettingsResetClickListener(this));
        }
        if (sendButton != null)
        {
            sendButton.setOnClickListener(new ActionClickListener3(this));
        }
        if (submitButton != null)
        {
            submitButton.setOnClickListener(new OkClickListener(this));
        }
        // Runs last, after every field is bound and every listener attached.
        setupViews();
    }

}
