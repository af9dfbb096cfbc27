/*
 * Extends ConsentDetailActivity so that its views and click handlers are bound once a layout is
 * set. onCreate temporarily installs this instance's notifier as the current one, registers the
 * activity on it, runs the parent onCreate and then restores the earlier notifier. Every
 * setContentView overload calls super first and then notifies. That triggers onViewChanged, which
 * fills the inherited view fields by id lookup and attaches listeners to the views that were
 * found.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConsentDetailActivity_ extends ConsentDetailActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Private to this instance; it calls back only the listeners registered while it was current
   * during onCreate.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registering before super.onCreate lets a layout set during the parent's onCreate trigger
    // onViewChanged. Restoring the previous notifier afterwards keeps this swap confined to this
    // call.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  private void init_(Bundle savedInstanceState) {
    // Adds this activity to the current notifier, which is onViewChangedNotifier_ at this point.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Generic unchecked cast of findViewById; onViewChanged narrows each result with its own
    // explicit cast.
    return (T) findViewById(id);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // The notification follows super.setContentView so that lookups in onViewChanged run against
    // the new layout; the other two overloads do the same.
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
    // Each field takes the view with the given id, or null when the id is absent from the current
    // layout.
    titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
    dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
    countText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
    pager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
    primaryText = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
    secondaryText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
    tertiaryText = ((TextView) hasViews.internalFindViewById(R.id.textViewAnswerCountTitle));
    descriptionText = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
    detailText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
    answerSummaryText = ((TextView) hasViews.internalFindViewById(R.id.textViewAnswerCount));
    optionGroup = ((RadioGroup) hasViews.internalFindViewById(R.id.radioGroupOption));
    headerImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
    favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
    emptyImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
    saveButton = ((Button) hasViews.internalFindViewById(R.id.buttonViewAnswer));
    primaryButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonAnswer));
    secondaryButton = ((CircularProgressButton) hasViews.internalFindViewById(R.id.circularProgressButtonOver));
    offlineText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
    // Only headerImage, favoriteIcon, saveButton and primaryButton get listeners here, each only
    // when found and each given this activity. secondaryButton, the text views, the pager and the
    // radio group get none.
    if (headerImage != null) {
      headerImage.setOnClickListener(new ConsentColorClickListener(this));
    }
    if (favoriteIcon != null) {
      favoriteIcon.setOnClickListener(new ConsentSubmitClickListener(this));
    }
    if (saveButton != null) {
      saveButton.setOnClickListener(new ConsentBackClickListener(this));
    }
    if (primaryButton != null) {
      primaryButton.setOnClickListener(new ConsentDetailClickListener(this));
    }
  }

}
