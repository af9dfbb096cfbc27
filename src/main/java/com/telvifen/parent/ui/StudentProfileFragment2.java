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
        profileImageView = null;
        nameView = null;
        classView = null;
        nameLabel = null;
        classLabel = null;
        sectionLabel = null;
        grNoView = null;
        rollNoView = null;
        bloodGroupView = null;
        addressView = null;
        contactNumberView = null;
        bloodGroupLabel = null;
        teacherView = null;
        dobLabel = null;
        religionLabel = null;
        castLabel = null;
        categoryLabel = null;
        comingLayout = null;
        goingLayout = null;
        hostelLayout = null;
        heightLabel = null;
        weightLabel = null;
        vehicleTypeView = null;
        goingVehicleTypeView = null;
        vehicleLabel = null;
        drivingLabel = null;
        comingVehicleNumberView = null;
        goingVehicleNumberView = null;
        comingTimeLabel = null;
        goingTimeLabel = null;
        comingPickTimeView = null;
        goingDropTimeView = null;
        comingPointLabel = null;
        goingPointLabel = null;
        comingPickupPointView = null;
        goingDropPointView = null;
        addressLabel = null;
        landmarkLabel = null;
        transportVehicleTypeView = null;
        transportVehicleLabel = null;
        transportVehicleNumberLabel = null;
        transportVehicleNumberView = null;
        transportDriverLabel = null;
        transportContactLabel = null;
        transportDriverView = null;
        transportLicenceLabel = null;
        transportDriverContactLabel = null;
        transportContactView = null;
        syncLabel = null;
        cityLabel = null;
        transportLicenceView = null;
        stateLabel = null;
        countryLabel = null;
        hostelValueView = null;
        schoolLabel = null;
        classHeaderLabel = null;
        religionHeaderLabel = null;
        hostelHeaderLabel = null;
        footerView = null;
        fabOptionLayout1 = null;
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
        profileImageView = ((ImageView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.imageViewProfile));
        nameView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewName));
        classView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClass));
        nameLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNoTitle));
        classLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNoTitle));
        sectionLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroupTitle));
        grNoView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNo));
        rollNoView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNo));
        bloodGroupView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroup));
        addressView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewAddress));
        contactNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewConcontactNumber));
        bloodGroupLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacherTitle));
        teacherView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacher));
        dobLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportTitle));
        religionLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportNotes));
        castLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPickup));
        categoryLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDrop));
        comingLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSchoolTransport));
        goingLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSelfTransport));
        hostelLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutHostel));
        heightLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeTitle));
        weightLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeSeprate));
        vehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypePickup));
        goingVehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeDrop));
        vehicleLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberTitle));
        drivingLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberSeprate));
        comingVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberPickup));
        goingVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberDrop));
        comingTimeLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeTitle));
        goingTimeLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeSeprate));
        comingPickTimeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimePickup));
        goingDropTimeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeDrop));
        comingPointLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointTitle));
        goingPointLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointSeprate));
        comingPickupPointView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointPickup));
        goingDropPointView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointDrop));
        addressLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleTitle));
        landmarkLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleSeprate));
        transportVehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicle));
        transportVehicleLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberTitle));
        transportVehicleNumberLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberSeprate));
        transportVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumber));
        transportDriverLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameTitle));
        transportContactLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameSeprate));
        transportDriverView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverName));
        transportLicenceLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberTitle));
        transportDriverContactLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberSeprate));
        transportContactView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumber));
        syncLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberTitle));
        cityLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberSeprate));
        transportLicenceView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumber));
        stateLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelTitle));
        countryLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelSeprate));
        hostelValueView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostel));
        schoolLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewStudentProfile));
        classHeaderLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewChangePassword));
        religionHeaderLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditChildProfile));
        hostelHeaderLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditParentProfile));
        footerView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditSelfTransport));
        fabOptionLayout1 = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutBackground));
        studentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutStudentProfile));
        changePasswordLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutChangePassword));
        editChildProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditChildProfile));
        editParentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditParentProfile));
        editSelfTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditSelfTransport));
        menuFab = ((FloatingActionButton) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.flotingActionButtonIconMenu));
        // Listeners are attached only to views that exist, so a layout missing any of these ids
        // still binds without error.
        if (profileImageView!= null) {
            profileImageView.setOnClickListener(new ReloadClickListener3(this));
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
