/*
 * Binds the event detail screen's views every time content is set. onCreate makes its own notifier
 * current and registers the activity on it before super.onCreate, so the setContentView during
 * creation reaches onViewChanged; the previous notifier is restored once creation ends.
 * onViewChanged assigns each text, image and pager field from its layout id. It then wires the
 * favorite image to toggleFavorite and the back image to closeScreen.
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

public final class EventDetailActivity_
    extends EventDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned here is the one current before, kept so it can be put back once
        // super.onCreate finishes and setContentView has bound the views.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the current notifier, which onCreate has just set to this activity's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Results are cast to each field's type in onViewChanged, so a view of another type throws
        // there.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super goes first so the layout is in place before onViewChanged looks views up; all
        // three overloads keep this order.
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
        // Each field gets the view with the shown id, or null if the layout lacks it; iconImage
        // holds imageViewBack and favoriteIcon holds imageViewFavorite.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        pageCounterText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        imagePager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        detailLabelOne = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        detailLabelTwo = ((TextView) hasViews.internalFindViewById(R.id.textViewEventTitle));
        detailLabelThree = ((TextView) hasViews.internalFindViewById(R.id.textViewEventDateTitle));
        detailLabelFour = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        nameText = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textViewEvent));
        dateRangeText = ((TextView) hasViews.internalFindViewById(R.id.textViewEventDate));
        venueText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        iconImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        placeholderImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        offlineMessage = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        {
            // Listeners are attached only to images that were found.
            if (favoriteIcon != null) {
                favoriteIcon.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        toggleFavorite();
                    }
                }
                );
            }
        }
        {
            if (iconImage != null) {
                iconImage.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        closeScreen();
                    }
                }
                );
            }
        }
    }

}
