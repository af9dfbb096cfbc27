/*
 * Activity subclass for the leave detail screen that binds the parent class's text views, pager,
 * icons and approval layout by ID whenever a content view is set. It also attaches click handlers
 * to the back and favorite icons. onCreate makes a private notifier current, registers this
 * activity as its listener, runs the parent onCreate (where a setContentView call triggers
 * onViewChanged), and then restores the earlier notifier. Each setContentView overload calls the
 * parent first, so the views exist before the lookup.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentLeaveDetailActivity_ extends LeaveDetailActivity2 implements HasViews,
    OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of the wrong type only fails where the result is assigned to a
        // typed field, with a ClassCastException.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in injectViews must happen while this notifier is current and before
        // super.onCreate; otherwise the binding in onViewChanged would never run.
        OnViewChangedNotifier viewHelperOld = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the prior notifier keeps later registrations elsewhere from attaching to this
        // activity's helper.
        OnViewChangedNotifier.replaceNotifier(viewHelperOld);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup yields null when the current layout lacks that ID, so any of these fields
        // may be null after binding.
        titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        dateRangeView = (TextView) finder.internalFindViewById(R.id.textViewDate);
        pageCounter = (TextView) finder.internalFindViewById(R.id.textViewImageCount);
        attachmentPager = (ViewPager) finder.internalFindViewById(R.id.slider);
        subjectLabel = (TextView) finder.internalFindViewById(R.id.textViewFromDateTitle);
        reasonLabel = (TextView) finder.internalFindViewById(R.id.textViewToDateTitle);
        fromLabel = (TextView) finder.internalFindViewById(R.id.textViewReasonTitle);
        toLabel = (TextView) finder.internalFindViewById(R.id.textViewStatusTitle);
        approverLabel = (TextView) finder.internalFindViewById(R.id.textViewApproveRejectByTitle);
        appliedOnLabel = (TextView) finder.internalFindViewById(R.id.textViewRemarksTitle);
        fromDateView = (TextView) finder.internalFindViewById(R.id.textViewFromDate);
        toDateView = (TextView) finder.internalFindViewById(R.id.textViewToDate);
        typeView = (TextView) finder.internalFindViewById(R.id.textViewReason);
        statusView = (TextView) finder.internalFindViewById(R.id.textViewStatus);
        reasonView = (TextView) finder.internalFindViewById(R.id.textViewApproveRejectBy);
        requesterView = (TextView) finder.internalFindViewById(R.id.textViewRemarks);
        headerIcon = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        favoriteIcon = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        attachmentsEmptyIcon = (ImageView) finder.internalFindViewById(R.id.imageViewNoAttachment);
        offlineView = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        approvalLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutRejectApproveBy);
        {
            ImageView view = headerIcon;
            // The null check lets layouts without a back icon bind without a NullPointerException.
            if (view != null) {
                view.setOnClickListener(new StudentLeaveBackClickListener(this));
            }
        }
        {
            ImageView view = favoriteIcon;
            // Same guard for the favorite icon; each rebinding creates a fresh listener holding
            // this activity.
            if (view != null) {
                view.setOnClickListener(new StudentLeaveDetailClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
