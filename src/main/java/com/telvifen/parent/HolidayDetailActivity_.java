/*
 * Binds a holiday detail screen to its layout. onCreate makes this activity's notifier current,
 * registers the activity with it, runs the superclass onCreate and then restores the previous
 * notifier. Each setContentView overload fires the notifier, so onViewChanged fills the pager, the
 * title, date, count, holiday and description views, the teacher and student date labels and
 * values, the teacher layout and the offline text. Only imageViewBack gets a click listener here.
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

public final class HolidayDetailActivity_
    extends HolidayDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives registrations only while onCreate holds it as the current notifier, which is the
     * window in which this activity registers itself.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is kept here so it can be put
        // back once creation finishes.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView has attached the layout, since onViewChanged
        // reads views out of it.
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
        // Each lookup yields null when the layout lacks the id, and each cast assumes the id names
        // a view of that class; a mismatch would throw ClassCastException during setContentView.
        this.pager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        this.attachmentCount = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        this.holidayLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewHolidayTitle));
        this.descriptionLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        this.holidayNameText = ((TextView) hasViews.internalFindViewById(R.id.textViewHolidayName));
        this.descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        this.forTeacherLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewForTeacherTitle));
        this.forStudentLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewForStudentTitle));
        this.teacherFromDateLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewTeacherFromDateTitle));
        this.teacherToDateLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewTeacherToDateTitle));
        this.studentFromDateLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentFromDateTitle));
        this.studentToDateLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentToDateTitle));
        this.teacherFromDateText = ((TextView) hasViews.internalFindViewById(R.id.textViewTeacherFromDate));
        this.teacherToDateText = ((TextView) hasViews.internalFindViewById(R.id.textViewTeacherToDate));
        this.studentFromDateText = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentFromDate));
        this.studentToDateText = ((TextView) hasViews.internalFindViewById(R.id.textViewStudentToDate));
        this.headerImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        this.attachmentEmptyIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        // The LinearLayout with id layoutTeacher is stored in detailsLayout.
        this.detailsLayout = ((LinearLayout) hasViews.internalFindViewById(R.id.layoutTeacher));
        this.offlineText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // favoriteIcon is looked up but gets no listener in this class; only headerImage, which
        // holds imageViewBack, is wired to HolidayBackClickListener.
        if (headerImage!= null) {
            headerImage.setOnClickListener(new HolidayBackClickListener(this));
        }
    }

    /**
     * The bundle argument is unused; this step only adds the activity as a listener on the
     * notifier made current in onCreate.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        // Lets the notifier call onViewChanged once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
