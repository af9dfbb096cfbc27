package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageToSchoolDetailActivity_
  extends MessageToSchoolDetailActivity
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
    titleText = ((TextView)finder.internalFindViewById(R.id.textViewTitle));
    dateShortText = ((TextView)finder.internalFindViewById(R.id.textViewDate));
    attachmentCount = ((TextView)finder.internalFindViewById(R.id.textViewImageCount));
    attachmentPager = ((ViewPager)finder.internalFindViewById(R.id.slider));
    tokenTitle = ((TextView)finder.internalFindViewById(R.id.textViewTokenTitle));
    dateTitle = ((TextView)finder.internalFindViewById(R.id.textViewDateTitle));
    subjectTitle = ((TextView)finder.internalFindViewById(R.id.textViewSubjectTitle));
    forTitle = ((TextView)finder.internalFindViewById(R.id.textViewForTitle));
    descriptionTitle = ((TextView)finder.internalFindViewById(R.id.textViewDescriptionTitle));
    repliedByTitle = ((TextView)finder.internalFindViewById(R.id.textViewRepliedByTitle));
    repliedOnTitle = ((TextView)finder.internalFindViewById(R.id.textViewRepliedOnTitle));
    repliedSubjectTitle = ((TextView)finder.internalFindViewById(R.id.textViewRepliedSubjectTitle));
    repliedDescriptionTitle = ((TextView)finder.internalFindViewById(R.id.textViewRepliedDescriptionTitle));
    token = ((TextView)finder.internalFindViewById(R.id.textViewToken));
    dateValue = ((TextView)finder.internalFindViewById(R.id.textViewDateValue));
    subject = ((TextView)finder.internalFindViewById(R.id.textViewSubject));
    forText = ((TextView)finder.internalFindViewById(R.id.textViewFor));
    description = ((TextView)finder.internalFindViewById(R.id.textViewDescription));
    repliedBy = ((TextView)finder.internalFindViewById(R.id.textViewRepliedBy));
    repliedOn = ((TextView)finder.internalFindViewById(R.id.textViewRepliedOn));
    repliedSubject = ((TextView)finder.internalFindViewById(R.id.textViewRepliedSubject));
    repliedDescription = ((TextView)finder.internalFindViewById(R.id.textViewRepliedDescription));
    backImage = ((ImageView)finder.internalFindViewById(R.id.imageViewBack));
    favoriteIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewFavorite));
    emptyIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewNoAttachment));
    headerImage = ((ImageView)finder.internalFindViewById(R.id.imageViewZoom));
    replyLayout = ((LinearLayout)finder.internalFindViewById(R.id.layoutReplied));
    attachmentGrid = ((GridView)finder.internalFindViewById(R.id.gridViewAttachment));
    offlineText = ((TextView)finder.internalFindViewById(R.id.textViewNoConnection));
    
    if (backImage != null) {
      backImage.setOnClickListener(new MessageToSchoolBackListener(this));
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
