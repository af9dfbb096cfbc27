/*
 * Binds the assignment detail screen into its parent's fields. These are the header texts, the
 * attachment pager with its counter, five title labels, five value views, three images and the
 * offline message; two of the images then get listeners. Binding happens in onViewChanged, which
 * the notifier calls after any setContentView overload. onCreate makes that notifier current and
 * registers this activity on it before the parent onCreate runs, then restores the previous one.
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

/**
 * Generated subclass that binds the assignment detail views into parent fields after each
 * setContentView.
 */
public final class AssignmentDetailActivity_
    extends AssignmentDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Kept per instance; onCreate makes it current only while the parent onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // injectExtras_ does nothing but register this activity with the notifier made current
        // just above, and it must run before the parent onCreate can set a layout.
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // super runs first so the new views exist when onViewChanged looks them up.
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
        // Each field is reassigned on every setContentView and is null where the layout lacks the
        // id.
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.shortDateView = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        this.counterView = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        this.attachmentPager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        this.tabOneView = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        this.tabTwoView = ((TextView) hasViews.internalFindViewById(R.id.textViewSubjectTitle));
        this.tabThreeView = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        this.tabFourView = ((TextView) hasViews.internalFindViewById(R.id.textViewGivenDateTitle));
        this.tabFiveView = ((TextView) hasViews.internalFindViewById(R.id.textViewSubmissionDateTitle));
        // bindAssignment puts the sender in subjectView, the subject in descriptionView and the
        // assignment text in marksView.
        this.subjectView = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        this.descriptionView = ((TextView) hasViews.internalFindViewById(R.id.textViewSubject));
        this.marksView = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        this.startDateView = ((TextView) hasViews.internalFindViewById(R.id.textViewGivenDate));
        this.endDateView = ((TextView) hasViews.internalFindViewById(R.id.textViewSubmissionDate));
        // favoriteIcon holds the back image and gets the back listener; favoriteButtonIcon holds
        // the favourite image and gets the close listener.
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.favoriteButtonIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        this.emptyIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        this.offlineView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // Both listeners are skipped when the layout lacks the image, so clicks there go unhandled
        // instead of the code throwing.
        if (favoriteIcon != null) {
            favoriteIcon.setOnClickListener(new AssignmentDetailBackListener(this));
        }
        if (favoriteButtonIcon != null) {
            favoriteButtonIcon.setOnClickListener(new AssignmentDetailCloseListener(this));
        }
    }

    private void injectExtras_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
