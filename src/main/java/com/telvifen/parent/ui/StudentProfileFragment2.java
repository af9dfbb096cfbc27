/*
 * Binds StudentProfileFragment's view fields to the inflated layout through AndroidAnnotations'
 * OnViewChangedNotifier. onCreate routes listener registration into this fragment's own notifier,
 * and onCreateView keeps the root view so internalFindViewById can search it. onViewCreated fires
 * the notifier, whose callback onViewChanged looks up every view field. It attaches click
 * listeners to the profile image, menuFab and five action layouts where found, then calls
 * initViews. onDestroyView drops the root and every bound field, so lookups answer null until a
 * new view is created.
 */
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
 * Declared final, so the binding lifecycle below cannot be overridden; the view fields and
 * initViews are inherited from StudentProfileFragment.
 */
public final class StudentProfileFragment2
    extends StudentProfileFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by super.onCreateView; non-null only between onCreateView and
     * onDestroyView.
     */
    private View contentView_;
    /**
     * Per-instance notifier: it holds the listener registered in onCreate and is fired on each
     * view creation in onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * savedInstanceState is ignored; the only work is registering this fragment with whichever
     * notifier is current, so it must run while onViewChangedNotifier_ is installed.
     */
    private void registerBinder(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView or after onDestroyView instead of throwing; the generic
        // cast is unchecked, so a wrong view type fails only at the caller's explicit cast.
        return (contentView_ == null) ? null :(T) contentView_.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier swaps the static current notifier and returns the old one. Installing
        // this fragment's notifier first makes registerBinder, and anything registering during
        // super.onCreate, land on it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        registerBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier after super.onCreate keeps later registrations by other
        // components out of this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass inflates the layout; the result is cached before returning so
        // internalFindViewById can search it once onViewCreated fires.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared only after super.onDestroyView, so the superclass still sees its
        // views during teardown; afterwards the fragment holds no reference into the old view
        // hierarchy.
        super.onDestroyView();
        // With contentView_ null, internalFindViewById returns null for every id until
        // onCreateView runs again.
        contentView_ = null;
        // Every field bound in onViewChanged is cleared here, in the same order; a newly bound
        // field needs a line in both places.
        profileImageView = null;
        nameView = null;
        classView = null;
        grNoLabel = null;
        rollNoLabel = null;
        bloodGroupLabel = null;
        grNoView = null;
        rollNoView = null;
        bloodGroupView = null;
        addressView = null;
        contactNumberView = null;
        classTeacherLabel = null;
        teacherView = null;
        transportLabel = null;
        transportNotesLabel = null;
        pickupLabel = null;
        dropLabel = null;
        schoolTransportLayout = null;
        selfTransportLayout = null;
        hostelLayout = null;
        typeLabel = null;
        typeSeparatorLabel = null;
        vehicleTypeView = null;
        goingVehicleTypeView = null;
        numberLabel = null;
        numberSeparatorLabel = null;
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
        vehicleLabel = null;
        vehicleSeparatorLabel = null;
        transportVehicleTypeView = null;
        transportVehicleLabel = null;
        transportVehicleNumberLabel = null;
        transportVehicleNumberView = null;
        transportDriverLabel = null;
        driverNameSeparatorLabel = null;
        transportDriverView = null;
        contactNumberLabel = null;
        transportDriverContactLabel = null;
        transportContactView = null;
        licenceNumberLabel = null;
        licenceNumberSeparatorLabel = null;
        transportLicenceView = null;
        hostelLabel = null;
        hostelSeparatorLabel = null;
        hostelValueView = null;
        studentProfileLabel = null;
        changePasswordLabel = null;
        editChildProfileLabel = null;
        editParentProfileLabel = null;
        editSelfTransportLabel = null;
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
        // The superclass callback runs before the fields are bound, so during it they are still
        // null.
        super.onViewCreated(view, savedInstanceState);
        // notifyViewChanged calls onViewChanged(this) on the listeners registered with this
        // notifier, which here is this fragment, registered in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null when the inflated layout lacks the id. The ids come from the
        // com.telvifen.prkhatiwala.parent R class, not from this package.
        profileImageView = ((ImageView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.imageViewProfile));
        // Each explicit cast is where a type mismatch surfaces: a view of another class under the
        // id throws ClassCastException.
        nameView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewName));
        classView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClass));
        // Title ids fill the *Label fields and plain ids the matching *View fields, for example
        // textViewGrNoTitle to grNoLabel and textViewGrNo to grNoView.
        grNoLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNoTitle));
        rollNoLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNoTitle));
        bloodGroupLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroupTitle));
        grNoView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewGrNo));
        rollNoView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewRollNo));
        bloodGroupView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewBloodGroup));
        addressView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewAddress));
        // contactNumberView takes textViewConcontactNumber; the id textViewContactNumber goes to
        // transportContactView further down, so these are two separate views.
        contactNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewConcontactNumber));
        classTeacherLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacherTitle));
        teacherView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewClassTeacher));
        transportLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportTitle));
        transportNotesLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTransportNotes));
        pickupLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPickup));
        dropLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDrop));
        schoolTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSchoolTransport));
        selfTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutSelfTransport));
        hostelLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutHostel));
        typeLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeTitle));
        typeSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeSeprate));
        // Pickup ids bind vehicleTypeView and the coming* fields, and Drop ids the going* fields,
        // for example textViewTypeDrop to goingVehicleTypeView.
        vehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypePickup));
        goingVehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTypeDrop));
        numberLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberTitle));
        numberSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberSeprate));
        comingVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberPickup));
        goingVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNumberDrop));
        comingTimeLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeTitle));
        // goingTimeLabel is bound to textViewTimeSeprate, not to a drop-side title; likewise
        // goingPointLabel below takes textViewPointSeprate.
        goingTimeLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeSeprate));
        comingPickTimeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimePickup));
        goingDropTimeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewTimeDrop));
        comingPointLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointTitle));
        goingPointLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointSeprate));
        comingPickupPointView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointPickup));
        goingDropPointView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPointDrop));
        vehicleLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleTitle));
        vehicleSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleSeprate));
        transportVehicleTypeView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicle));
        // transportVehicleLabel holds textViewVehicleNumberTitle and transportVehicleNumberLabel
        // holds textViewVehicleNumberSeprate; go by these ids, not by the field names.
        transportVehicleLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberTitle));
        transportVehicleNumberLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumberSeprate));
        transportVehicleNumberView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewVehicleNumber));
        transportDriverLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameTitle));
        driverNameSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverNameSeprate));
        transportDriverView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewDriverName));
        contactNumberLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberTitle));
        // transportDriverContactLabel holds textViewContactNumberSeprate, which pairs with the
        // contactNumberLabel title bound just above.
        transportDriverContactLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumberSeprate));
        transportContactView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewContactNumber));
        licenceNumberLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberTitle));
        licenceNumberSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumberSeprate));
        transportLicenceView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewLicenceNumber));
        hostelLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelTitle));
        hostelSeparatorLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostelSeprate));
        hostelValueView = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewHostel));
        // Five text views and five LinearLayouts share each name stem, for example
        // textViewChangePassword and layoutChangePassword; only the layouts get click listeners.
        studentProfileLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewStudentProfile));
        changePasswordLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewChangePassword));
        editChildProfileLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditChildProfile));
        editParentProfileLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditParentProfile));
        editSelfTransportLabel = ((TextView) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewEditSelfTransport));
        // backgroundLayout is looked up like the action layouts but receives no click listener.
        backgroundLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutBackground));
        studentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutStudentProfile));
        changePasswordLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutChangePassword));
        editChildProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditChildProfile));
        editParentProfileLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditParentProfile));
        editSelfTransportLayout = ((LinearLayout) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutEditSelfTransport));
        menuFab = ((FloatingActionButton) hasViews.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.flotingActionButtonIconMenu));
        // A listener is attached only when its view was found, so a layout lacking one of these
        // ids loses that action instead of crashing; each listener receives this fragment.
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
        // initViews runs last, after every field is bound and every listener set, so any field it
        // reads is already assigned, or null if the layout lacks its id.
        initViews();
    }

}
