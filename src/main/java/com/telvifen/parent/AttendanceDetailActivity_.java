/*
 * Binds the attendance detail screen into fields of AttendanceDetailActivity and gives the back
 * and favourite images their listeners. The fields are the title, date, image counter and
 * attachment pager, three title labels with their three value views, three images and an offline
 * message. The notifier that drives onViewChanged is made current in onCreate, this activity is
 * registered on it, the parent onCreate runs, and the earlier notifier is restored.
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
 * Binds the views and click handlers of AttendanceDetailActivity each time a content view is set
 * on this subclass.
 */
public final class AttendanceDetailActivity_ extends AttendanceDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Registration has to come before super.onCreate, since a layout set there notifies only
        // listeners that are already registered.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id not in the current layout, and the casts in onViewChanged pass
        // that null through.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout is inflated first and then the notifier is told, so the lookups find the new
        // views.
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
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        countText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        // The labels use the sender, subject and description title ids, and the three value views
        // use the matching ids without the Title suffix.
        titleLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        subtitleLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewSubjectTitle));
        detailLabel = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        teacherName = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        subjectName = ((TextView) hasViews.internalFindViewById(R.id.textViewSubject));
        remarksText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        headerImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        favoriteButton = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        noAttachmentIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        offlineText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // headerImage is the back image; each listener is attached only when its image is in the
        // layout.
        if (headerImage!= null) {
            headerImage.setOnClickListener(new AttendanceBackListener(this));
        }
        if (favoriteButton!= null) {
            favoriteButton.setOnClickListener(new AttendanceDetailClickListener(this));
        }
    }

}
