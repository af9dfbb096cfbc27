package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the view fields declared in StudentProfileFragment through the AndroidAnnotations
 * view-change notifier, then wires their click listeners. Every field set or cleared here belongs
 * to the parent class.
 */
public final class StudentProfileFragment2
    extends StudentProfileFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    /**
     * This notifier belongs to this instance only. Listeners registered during onCreate land here,
     * so notifyViewChanged in onViewCreated reaches this fragment and not other components.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Registers on whichever notifier is current at the moment. It must run while
     * onViewChangedNotifier_ is installed, which onCreate arranges.
     */
    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup in that window
        // gives null rather than throwing. The cast is unchecked; a view of another type under the
        // same id fails with ClassCastException at the assignment in onViewChanged.
        return (contentView_ == null) ? null :(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: install this instance's notifier, register, run super.onCreate, then
        // restore the previous notifier. Registrations made inside super.onCreate also go to this
        // notifier. If the restore were skipped, later components would register on this
        // fragment's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated root so internalFindViewById can search it; it stays null if super
        // returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View references are dropped after super.onDestroyView, so the fragment does not hold a
        // destroyed hierarchy while it lives on without a view. From here until the next
        // onViewChanged every field below is null, so code running in that window must check for
        // null.
        super.onDestroyView();
        contentView_ = null;
        profileImage = null;
        nameText = null;
        classText = null;
        grNoTitle = null;
        rollNoTitle = null;
        bloodGroupTitle = null;
        grNoText = null;
        rollNoText = null;
        bloodGroupText = null;
        addressText = null;
        contactNumberText = null;
        classTeacherTitle = null;
        classTeacherText = null;
        transportTitle = null;
        transportNotes = null;
        pickupText = null;
        dropText = null;
        schoolTransportLayout = null;
        selfTransportLayout = null;
        hostelLayout = null;
        typeTitle = null;
        typeSeparator = null;
        typePickup = null;
        typeDrop = null;
        numberTitle = null;
        numberSeparator = null;
        numberPickup = null;
        numberDrop = null;
        timeTitle = null;
        timeSeparator = null;
        timePickup = null;
        timeDrop = null;
        pointTitle = null;
        pointSeparator = null;
        pointPickup = null;
        pointDrop = null;
        vehicleTitle = null;
        vehicleSeparator = null;
        vehicleText = null;
        vehicleNumberTitle = null;
        vehicleNumberSeparator = null;
        vehicleNumberText = null;
        driverNameTitle = null;
        driverNameSeparator = null;
        driverNameText = null;
        driverContactTitle = null;
        driverContactSeparator = null;
        driverContactText = null;
        licenceTitle = null;
        licenceSeparator = null;
        licenceText = null;
        hostelTitle = null;
        hostelSeparator = null;
        hostelText = null;
        studentProfileText = null;
        changePasswordText = null;
        editChildProfileText = null;
        editParentProfileText = null;
        editSelfTransportText = null;
        backgroundLayout = null;
        studentProfileLayout = null;
        changePasswordLayout = null;
        editChildProfileLayout = null;
        editParentProfileLayout = null;
        editSelfTransportLayout = null;
        menuFab = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding runs only after super.onViewCreated, and it relies on contentView_ having been
        // set in onCreateView. notifyViewChanged calls onViewChanged on every listener registered
        // in onCreate.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout lacks the id. The ids come from the
        // com.telvifen.prkhatiwala.parent R class, not from this package.
        profileImage = ((ImageView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.imageViewProfile));
        nameText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewName));
        classText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClass));
        grNoTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNoTitle));
        rollNoTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNoTitle));
        bloodGroupTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroupTitle));
        grNoText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNo));
        rollNoText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNo));
        bloodGroupText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroup));
        addressText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewAddress));
        contactNumberText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewConcontactNumber));
        classTeacherTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacherTitle));
        classTeacherText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacher));
        transportTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportTitle));
        transportNotes = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportNotes));
        pickupText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPickup));
        dropText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDrop));
        schoolTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSchoolTransport));
        selfTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSelfTransport));
        hostelLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutHostel));
        typeTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeTitle));
        typeSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeSeprate));
        typePickup = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypePickup));
        typeDrop = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeDrop));
        numberTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberTitle));
        numberSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberSeprate));
        numberPickup = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberPickup));
        numberDrop = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberDrop));
        timeTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeTitle));
        timeSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeSeprate));
        timePickup = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimePickup));
        timeDrop = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeDrop));
        pointTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointTitle));
        pointSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointSeprate));
        pointPickup = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointPickup));
        pointDrop = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointDrop));
        vehicleTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleTitle));
        vehicleSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleSeprate));
        vehicleText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicle));
        vehicleNumberTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberTitle));
        vehicleNumberSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberSeprate));
        vehicleNumberText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumber));
        driverNameTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameTitle));
        driverNameSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameSeprate));
        driverNameText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverName));
        driverContactTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberTitle));
        driverContactSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberSeprate));
        driverContactText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumber));
        licenceTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberTitle));
        licenceSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberSeprate));
        licenceText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumber));
        hostelTitle = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelTitle));
        hostelSeparator = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelSeprate));
        hostelText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostel));
        studentProfileText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewStudentProfile));
        changePasswordText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewChangePassword));
        editChildProfileText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditChildProfile));
        editParentProfileText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditParentProfile));
        editSelfTransportText = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditSelfTransport));
        backgroundLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutBackground));
        studentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutStudentProfile));
        changePasswordLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutChangePassword));
        editChildProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditChildProfile));
        editParentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditParentProfile));
        editSelfTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditSelfTransport));
        menuFab = ((FloatingActionButton) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.flotingActionButtonIconMenu));
        // Listeners are attached only to views that exist, so a layout missing any of these ids
        // still binds without error.
        if (profileImage!= null) {
            profileImage.setOnClickListener(new ReloadClickListener3(this));
        }
        if (menuFab!= null) {
            menuFab.setOnClickListener(new ButtonClickListener2(this));
        }
        if (studentProfileLayout!= null) {
            studentProfileLayout.setOnClickListener(new ActionClickListener4(this));
        }
        if (changePasswordLayout!= null) {
            changePasswordLayout.setOnClickListener(new ActionClickListener5(this));
        }
        if (editChildProfileLayout!= null) {
            editChildProfileLayout.setOnClickListener(new SecondaryActionClickListener(this));
        }
        if (editParentProfileLayout!= null) {
            editParentProfileLayout.setOnClickListener(new RetryClickListener3(this));
        }
        if (editSelfTransportLayout!= null) {
            editSelfTransportLayout.setOnClickListener(new OwnerClickListener(this));
        }
        // initViews runs last, after every field and listener is assigned. It can therefore use
        // any view the layout actually contains.
        initViews();
    }

}
