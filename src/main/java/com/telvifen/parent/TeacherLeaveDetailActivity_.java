/*
 * Extends LeaveDetailActivity with AndroidAnnotations view binding. Once a layout is set, it finds
 * the title, date, attachment pager and counter, leave labels and values, and the back, favorite
 * and no-attachment images by id, and stores them in the inherited fields. It then attaches click
 * listeners to the back and favorite images. onCreate makes this activity's own
 * OnViewChangedNotifier current while it registers itself and runs the parent onCreate, then puts
 * the earlier notifier back. Each setContentView overload notifies this listener, so the fields
 * are filled as soon as a layout is set.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeacherLeaveDetailActivity_ extends LeaveDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored below; the
        // registration in init_ therefore goes to this activity's own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Any setContentView call made during the parent onCreate fires onViewChanged, so the view
        // fields are set as soon as that call returns.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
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
        // Each cast assumes the id resolves to the stated widget type; a mismatch throws
        // ClassCastException at this point.
        headerTitleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        startDayView = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        attachmentCounterView = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        attachmentPager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        leaveTypeView = ((TextView) hasViews.internalFindViewById(R.id.textViewFromDateTitle));
        reasonTitleView = ((TextView) hasViews.internalFindViewById(R.id.textViewToDateTitle));
        durationTitleView = ((TextView) hasViews.internalFindViewById(R.id.textViewReasonTitle));
        dayCountView = ((TextView) hasViews.internalFindViewById(R.id.textViewStatusTitle));
        approverTitleView = ((TextView) hasViews.internalFindViewById(R.id.textViewRemarksTitle));
        fromDateView = ((TextView) hasViews.internalFindViewById(R.id.textViewFromDate));
        toDateView = ((TextView) hasViews.internalFindViewById(R.id.textViewToDate));
        reasonView = ((TextView) hasViews.internalFindViewById(R.id.textViewReason));
        statusView = ((TextView) hasViews.internalFindViewById(R.id.textViewStatus));
        detailView = ((TextView) hasViews.internalFindViewById(R.id.textViewRemarks));
        backButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        favoriteButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        noConnectionView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // A lookup gives null when the layout lacks that id, so listeners are attached only to
        // views that exist.
        if (backButton!= null) {
            backButton.setOnClickListener(new TeacherLeaveDetailBackListener(this));
        }
        if (favoriteButton!= null) {
            favoriteButton.setOnClickListener(new TeacherLeaveDetailClickListener(this));
        }
    }

}
