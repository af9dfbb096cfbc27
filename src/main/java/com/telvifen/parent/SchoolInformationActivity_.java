/*
 * Binds the school information screen's views. onCreate swaps this instance's notifier in,
 * registers this activity on it, runs the parent onCreate and then restores the previous notifier.
 * Because of that order, the setContentView call made during the parent onCreate reaches the
 * overrides below. Each override calls notifyViewChanged, which runs onViewChanged to look up the
 * title, toolbar and back image and attach the click listener. Every setContentView overload
 * notifies, so replacing the layout again binds the fields again.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolInformationActivity_ extends SchoolInformationActivity
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

  @SuppressWarnings("unchecked")
  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    // The cast to T is unchecked, so a view of the wrong type only fails as a ClassCastException
    // at the caller's assignment.
    return (T) findViewById(viewId);
  }

  private void injectFields(Bundle savedInstanceState) {
    // Registers this activity on whichever notifier is current; onCreate makes sure that is
    // injector.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
    injectFields(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousInjector);
  }

  @Override
  public void setContentView(int layoutResId) {
    super.setContentView(layoutResId);
    injector.notifyViewChanged(this);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    titleView = (TextView) finder.internalFindViewById(R.id.textViewPageTitle);
    toolbar = (Toolbar) finder.internalFindViewById(R.id.toolbar_actionbar);
    logoView = (ImageView) finder.internalFindViewById(R.id.imageViewBack);

    {
      View view = logoView;
      // The click listener is attached only when the layout contains imageViewBack; without it,
      // logoView is null and no listener is set.
      if (view != null) {
        view.setOnClickListener(new SchoolInfoClickListener(this));
      }
    }
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    injector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    injector.notifyViewChanged(this);
  }
}
