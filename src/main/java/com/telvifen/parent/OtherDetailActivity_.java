/*
 * Binds the notification detail screen's views and click listeners through the AndroidAnnotations
 * view-change notifier. onCreate makes this activity's own notifier current, registers the
 * activity on it, runs the parent onCreate and then restores the previous notifier. Each
 * setContentView override tells the notifier after the layout is set, and the notifier calls
 * onViewChanged, which looks up every view by id into the inherited fields and attaches the back
 * and favourite listeners.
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

public final class OtherDetailActivity_ extends NotificationDetailActivity implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered while it is the current notifier; notifyViewChanged calls
     * them with this activity as the view finder.
     */
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Registration goes to whichever notifier is current, so this must run after replaceNotifier
     * has installed injector.
     */
    private void injectViews(Bundle savedInstanceState) { OnViewChangedNotifier.registerOnViewChangedListener(this); }

    @Override @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) { return (T) findViewById(id); }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The swap comes before super.onCreate so that a setContentView call made during it
        // notifies this injector, with this activity already registered.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        injectViews(savedInstanceState);

        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations elsewhere out of this
        // activity's injector.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);

    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifying after super.setContentView means the new layout is already in place when the
        // ids are looked up.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(final HasViews finder)
    {
        // Each lookup returns null when the id is absent from the current layout, and all fields
        // are reassigned on every layout change.
        titleText = finder.internalFindViewById(R.id.textViewTitle);
        dateText = finder.internalFindViewById(R.id.textViewDate);
        pageCounterText = finder.internalFindViewById(R.id.textViewImageCount);
        imagePager = finder.internalFindViewById(R.id.slider);
        detailLabelOne = finder.internalFindViewById(R.id.textViewOtherSenderTitle);
        detailLabelTwo = finder.internalFindViewById(R.id.textViewOtherTypeTitle);
        detailLabelThree = finder.internalFindViewById(R.id.textViewOtherDescriptionTitle);
        headlineText = finder.internalFindViewById(R.id.textViewOtherSender);
        bodyText = finder.internalFindViewById(R.id.textViewOtherType);
        descriptionText = finder.internalFindViewById(R.id.textViewOtherDescription);
        iconImage = finder.internalFindViewById(R.id.imageViewBack);
        favoriteIcon = finder.internalFindViewById(R.id.imageViewFavorite);
        placeholderImage = finder.internalFindViewById(R.id.imageViewNoAttachment);
        offlineMessage = finder.internalFindViewById(R.id.textViewNoConnection);

        // The null checks let a layout without these ids skip the listener instead of failing.
        if (iconImage != null)
        {
            iconImage.setOnClickListener(new OtherDetailClickListener(this));
        }

        if (favoriteIcon != null)
        {
            favoriteIcon.setOnClickListener(new FavoriteClickListener(this));
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

}
