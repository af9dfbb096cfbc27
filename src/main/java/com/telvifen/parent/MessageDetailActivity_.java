/*
 * Binds MessageDetailActivity's title, date, page count, pager, label, value and image views from
 * the layout and attaches close and favorite click handlers, through the AndroidAnnotations view
 * notifier. onCreate makes this activity's notifier current, registers the activity on it in
 * inject, runs super.onCreate and then restores the previous notifier. Whenever a setContentView
 * overload runs, the notifier calls onViewChanged, which re-reads all the views by id.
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

public final class MessageDetailActivity_
  extends MessageDetailActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  private void inject(Bundle savedInstanceState)
  {
    // Registers on whatever notifier is current, which onCreate has just set to injector.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    // Runs with injector current, so a setContentView inside super.onCreate binds the views before
    // it returns.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notify only after the content is set, otherwise the lookups in onViewChanged would not find
    // the new views.
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    headingText = ((TextView)finder.internalFindViewById(R.id.textViewTitle));
    dateText = ((TextView)finder.internalFindViewById(R.id.textViewDate));
    pageCountText = ((TextView)finder.internalFindViewById(R.id.textViewImageCount));
    pager = ((ViewPager)finder.internalFindViewById(R.id.slider));
    label1Text = ((TextView)finder.internalFindViewById(R.id.textViewExtraSenderTitle));
    label2Text = ((TextView)finder.internalFindViewById(R.id.textViewExtraTypeTitles));
    label3Text = ((TextView)finder.internalFindViewById(R.id.textViewExtraDescriptionTitle));
    subjectText = ((TextView)finder.internalFindViewById(R.id.textViewExtraSender));
    nameText = ((TextView)finder.internalFindViewById(R.id.textViewExtraType));
    bodyText = ((TextView)finder.internalFindViewById(R.id.textViewExtraDescription));
    thumbnailImage = ((ImageView)finder.internalFindViewById(R.id.imageViewBack));
    favoriteIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewFavorite));
    emptyImage = ((ImageView)finder.internalFindViewById(R.id.imageViewNoAttachment));
    offlineBanner = ((TextView)finder.internalFindViewById(R.id.textViewNoConnection));
    
    // thumbnailImage gets MessageCloseListener and favoriteIcon gets MessageFavoriteListener, each
    // only if its id exists in the current layout.
    if (thumbnailImage != null) {
      thumbnailImage.setOnClickListener(new MessageCloseListener(this));
    }
    
    if (favoriteIcon != null) {
      favoriteIcon.setOnClickListener(new MessageFavoriteListener(this));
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
