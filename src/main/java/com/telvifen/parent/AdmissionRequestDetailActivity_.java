/*
 * Wires up the admission request detail screen. onCreate makes this instance's notifier current,
 * registers the activity on it, runs the parent onCreate and then restores the previous notifier.
 * Any later setContentView, through whichever overload, lets the parent inflate first and then
 * notifies. That runs onViewChanged, which looks up the title, the back image, the offline
 * message, ten field labels and ten value views, and gives the back image its click listener.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the views and the back click of AdmissionRequestDetailActivity each time a content view
 * is set on this subclass.
 */
public final class AdmissionRequestDetailActivity_ extends AdmissionRequestDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * There is one notifier per activity instance, so bindings do not cross between two open
     * detail screens.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this notifier is current, which is why it sits between the replace
        // and the parent onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Plain findViewById on this activity, returning null for ids absent from the current
        // layout.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Each overload calls super before notifying, so the lookups see the views just installed.
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is reassigned on each call, so a second setContentView points them all at
        // the new layout's views.
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        offlineMessage = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // The ten title labels are looked up in the same id order as the value ids further down.
        fieldLabel1 = ((TextView) hasViews.internalFindViewById(R.id.textViewRequestedOnTitle));
        fieldLabel2 = ((TextView) hasViews.internalFindViewById(R.id.textViewParentNameTitle));
        fieldLabel3 = ((TextView) hasViews.internalFindViewById(R.id.textViewClassTitle));
        fieldLabel4 = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentNameTitle));
        fieldLabel5 = ((TextView) hasViews.internalFindViewById(R.id.textViewGenderTitle));
        fieldLabel6 = ((TextView) hasViews.internalFindViewById(R.id.textViewAddressTitle));
        fieldLabel7 = ((TextView) hasViews.internalFindViewById(R.id.textViewEmailTitle));
        fieldLabel8 = ((TextView) hasViews.internalFindViewById(R.id.textViewMobileTitle));
        fieldLabel9 = ((TextView) hasViews.internalFindViewById(R.id.textViewStatusTitle));
        fieldLabel10 = ((TextView) hasViews.internalFindViewById(R.id.textViewRemarkTitle));
        createdDateText = ((TextView) hasViews.internalFindViewById(R.id.textViewRequestedOn));
        parentNameText = ((TextView) hasViews.internalFindViewById(R.id.textViewParentName));
        studentNameText = ((TextView) hasViews.internalFindViewById(R.id.textViewClass));
        classText = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentName));
        sectionText = ((TextView) hasViews.internalFindViewById(R.id.textViewGender));
        rollNumberText = ((TextView) hasViews.internalFindViewById(R.id.textViewAddress));
        phoneText = ((TextView) hasViews.internalFindViewById(R.id.textViewEmail));
        emailText = ((TextView) hasViews.internalFindViewById(R.id.textViewMobile));
        addressText = ((TextView) hasViews.internalFindViewById(R.id.textViewStatus));
        remarksText = ((TextView) hasViews.internalFindViewById(R.id.textViewRemark));
        // The listener is set only after backButton has been reassigned, and only when the layout
        // contains that image.
        if (backButton!= null) {
            backButton.setOnClickListener(new AdmissionRequestBackClickListener(this));
        }
    }

}
