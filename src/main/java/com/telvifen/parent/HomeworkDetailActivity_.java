/*
 * Binds a homework detail screen to its layout. onCreate temporarily makes this activity's
 * notifier current, registers the activity and runs the superclass onCreate. Each setContentView
 * overload then triggers onViewChanged, which fills the attachment pager, the title, date, count,
 * sender, subject and description views and their labels, three icons and the offline text. It
 * then attaches HomeworkDetailClickListener to imageViewBack and HomeworkDetailBackListener to
 * imageViewFavorite.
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

public final class HomeworkDetailActivity_
    extends HomeworkDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier scopes registration: injectExtras_ below adds this activity
        // to the notifier made current here, not to whatever notifier was current before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this call, onViewChanged would not run for a layout set through this overload.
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
        this.attachmentPager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        this.countText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        // subjectText holds textViewSender and teacherText holds textViewSubject; the fields and
        // ids are paired exactly as written.
        this.subjectText = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        this.teacherText = ((TextView) hasViews.internalFindViewById(R.id.textViewSubject));
        this.descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        this.colorTextOne = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        this.colorTextTwo = ((TextView) hasViews.internalFindViewById(R.id.textViewSubjectTitle));
        this.colorTextThree = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        this.attachmentIconOne = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        this.noAttachmentIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        this.offlineText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // Lookups return null for ids missing from the layout, so each listener is set only on a
        // view that was found.
        if (attachmentIconOne!= null) {
            attachmentIconOne.setOnClickListener(new HomeworkDetailClickListener(this));
        }
        if (favoriteIcon!= null) {
            favoriteIcon.setOnClickListener(new HomeworkDetailBackListener(this));
        }
    }

    /**
     * Registration only; the saved-state bundle is not read here.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        // Lets the notifier call onViewChanged once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
