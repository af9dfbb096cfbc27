/*
 * Fills the inherited view fields of the achievement screen and hooks up its click listeners
 * whenever a layout is set. onCreate makes this instance's notifier the current one, registers the
 * activity as its listener, runs the parent onCreate, and then puts the previous notifier back.
 * After that, every setContentView overload tells the notifier, which calls onViewChanged.
 * onViewChanged looks each id up through internalFindViewById. Registration has to come before the
 * parent onCreate, because a layout set during that call would otherwise notify no listener.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated subclass of AchievementDetailActivity that binds its @ViewById fields and @Click
 * methods after each setContentView.
 */
public final class AchievementDetailActivity_
    extends AchievementDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Each activity instance has its own notifier, so two open screens do not rebind each other's
     * fields.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null for an id missing from the current layout, and the casts in onViewChanged
        // then store null rather than failing.
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the saved notifier stops later registrations from attaching to this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notify comes only after super has inflated the layout; before that, every lookup in
        // onViewChanged would return null.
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
        // Rebinding runs after every setContentView, so the fields always refer to the latest
        // layout's views.
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.titleText));
        this.endDateText = ((TextView) hasViews.internalFindViewById(R.id.endDateText));
        this.countText = ((TextView) hasViews.internalFindViewById(R.id.countText));
        this.labelOne = ((TextView) hasViews.internalFindViewById(R.id.labelOne));
        this.labelTwo = ((TextView) hasViews.internalFindViewById(R.id.labelTwo));
        this.labelThree = ((TextView) hasViews.internalFindViewById(R.id.labelThree));
        this.labelFour = ((TextView) hasViews.internalFindViewById(R.id.labelFour));
        this.nameText = ((TextView) hasViews.internalFindViewById(R.id.nameText));
        this.startDateText = ((TextView) hasViews.internalFindViewById(R.id.startDateText));
        this.descriptionText = ((TextView) hasViews.internalFindViewById(R.id.descriptionText));
        this.detailText = ((TextView) hasViews.internalFindViewById(R.id.detailText));
        this.thumbnail = ((ImageView) hasViews.internalFindViewById(R.id.thumbnail));
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.favoriteIcon));
        this.emptyIcon = ((ImageView) hasViews.internalFindViewById(R.id.emptyIcon));
        this.actionButton = ((Button) hasViews.internalFindViewById(R.id.actionButton));
        this.badgeImage = ((ImageView) hasViews.internalFindViewById(R.id.badgeImage));
        this.submitButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.submitButton));
        this.offlineText = ((TextView) hasViews.internalFindViewById(R.id.offlineText));
        this.viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // The back view is looked up only to attach its listener and is not kept in a field.
        View backButton = hasViews.internalFindViewById(R.id.backButton);
        // Each listener is attached only when its view exists in the layout, so a layout without
        // one of these ids does not throw.
        if (backButton != null) {
            backButton.setOnClickListener(new AchievementBackClickListener(this));
        }
        if (this.favoriteIcon != null) {
            this.favoriteIcon.setOnClickListener(new AchievementBackClickListener2(this));
        }
        if (this.actionButton != null) {
            this.actionButton.setOnClickListener(new AchievementColorClickListener(this));
        }
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
