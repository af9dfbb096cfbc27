/*
 * Gives MySchoolActivity view lookup through HasViews and the same notifier swap around onCreate
 * as the other activities, but binds no views itself. initState does nothing and the class does
 * not register as a listener. As a result, injector's notifications only reach listeners that
 * other code adds while it is current.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MySchoolActivity_
  extends MySchoolActivity
  implements HasViews
{
  private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
  
  private void initState(Bundle savedInstanceState) {}
  
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // injector is current only during super.onCreate.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    initState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    injector.notifyViewChanged(this);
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
