/*
 * Binds MainActivity's card, title, list, image and offline views to the layout and wires click
 * handlers on the two profile images, using the AndroidAnnotations view notifier. During onCreate
 * this activity's notifier is made current so inject can register the activity on it. After that,
 * each setContentView overload fires onViewChanged, which looks up every view by id. The previous
 * notifier is restored after super.onCreate.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
  extends MainActivity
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
    // Returns null when the id is absent from the current content, which is why onViewChanged
    // checks the views it attaches listeners to.
    return findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swap in this activity's notifier before inject so registerOnViewChangedListener, which
    // targets the current notifier, attaches here; the returned one is put back at the end.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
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
  public void onViewChanged(HasViews finder)
  {
    cardBanner = ((CardView)finder.internalFindViewById(R.id.cardView));
    cardFirst = ((CardView)finder.internalFindViewById(R.id.cardView1));
    cardSecond = ((CardView)finder.internalFindViewById(R.id.cardView2));
    cardThird = ((CardView)finder.internalFindViewById(R.id.cardView3));
    cardFourth = ((CardView)finder.internalFindViewById(R.id.cardView4));
    titleText = ((TextView)finder.internalFindViewById(R.id.textViewPageTitle));
    recyclerView = ((RecyclerView)finder.internalFindViewById(R.id.recyclerViewStudents));
    bannerImage = ((ImageView)finder.internalFindViewById(R.id.imageViewMenu));
    profileImageSmall = ((CircleImageView)finder.internalFindViewById(R.id.imageViewStudentSelection1));
    profileImageHeader = ((CircleImageView)finder.internalFindViewById(R.id.imageViewStudentSelection));
    offlineText = ((TextView)finder.internalFindViewById(R.id.textViewNoConnection));
    

    // Click handlers are attached only when the view exists in the layout, so a layout without
    // these images just skips them.
    if (profileImageHeader != null) {
      profileImageHeader.setOnClickListener(new MainActivityClickListener(this));
    }
    
    if (profileImageSmall != null) {
      profileImageSmall.setOnClickListener(new MainActivityClickListenerB(this));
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
