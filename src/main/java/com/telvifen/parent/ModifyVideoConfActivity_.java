/*
 * Binds VideoConfActivity's title, offline, subtitle, time-slot grid and submit button views from
 * the layout and wires click handlers. It uses the AndroidAnnotations view notifier that onCreate
 * installs around super.onCreate. Three views are found only to attach listeners and are not kept
 * in fields. Each setContentView overload triggers onViewChanged after the content is set.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ModifyVideoConfActivity_
  extends VideoConfActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  private void inject(Bundle savedInstanceState)
  {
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
    // Install this activity's notifier so inject registers on it; the previous one comes back
    // after super.onCreate.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // notifyViewChanged must follow super.setContentView so the lookups run against the new
    // content.
    injector.notifyViewChanged(this);
  }
  
  @Override
  public void onViewChanged(HasViews finder)
  {
    titleView = ((TextView)finder.internalFindViewById(R.id.textViewTitle));
    offlineView = ((TextView)finder.internalFindViewById(R.id.linearLayoutOfflineStrip));
    subtitleView = ((TextView)finder.internalFindViewById(R.id.textViewHolidayTime));
    timeSlotGrid = ((GridView)finder.internalFindViewById(R.id.gridViewTimeSlots));
    // imageViewBack, imageViewBackDrawer and buttonCancel are held in locals only; each gets its
    // own VideoConfSubmitClickListener instance if present.
    View view1 = finder.internalFindViewById(R.id.imageViewBack);
    View view2 = finder.internalFindViewById(R.id.imageViewBackDrawer);
    View view3 = finder.internalFindViewById(R.id.buttonCancel);
  
    submitButton = ((CircularProgressButton)finder.internalFindViewById(R.id.buttonSubmit));
    
    if (view1 != null) {
      view1.setOnClickListener(new VideoConfSubmitClickListener(this));
    }
    if (view2 != null) {
      view2.setOnClickListener(new VideoConfSubmitClickListener(this));
    }
    if (view3 != null) {
      view3.setOnClickListener(new VideoConfSubmitClickListener(this));
    }
    
    // The submit button alone uses ModifyVideoConfClickListener, and only when the buttonSubmit id
    // resolves.
    if (submitButton != null) {
      submitButton.setOnClickListener(new ModifyVideoConfClickListener(this));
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
