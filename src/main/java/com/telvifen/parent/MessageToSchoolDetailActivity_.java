/*
 * Binds the many label and value views of MessageToSchoolDetailActivity, plus its attachment
 * pager, grid, reply layout and images, from the layout through the AndroidAnnotations view
 * notifier. The activity registers itself on its own notifier while onCreate has that notifier
 * installed as current, and each setContentView overload then triggers onViewChanged. The previous
 * notifier is restored once super.onCreate returns. Only the imageViewBack view gets a click
 * handler.
 */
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
  /**
   * Holds this activity as a listener after inject; each setContentView overload notifies it.
   */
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
    // replaceNotifier returns the notifier that was current before, kept here so it can be
    // reinstated after super.onCreate.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(injector);
    inject(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Reinstating the earlier notifier keeps listeners registered later by other code off this
    // activity's notifier.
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
    // Ids come in pairs: the ...Title ids fill labelOne to labelNine and the matching plain ids
    // fill the value fields, e.g. textViewTokenTitle goes to labelOne and textViewToken to
    // tokenText.
    titleText = ((TextView)finder.internalFindViewById(R.id.textViewTitle));
    dateShortText = ((TextView)finder.internalFindViewById(R.id.textViewDate));
    attachmentCount = ((TextView)finder.internalFindViewById(R.id.textViewImageCount));
    attachmentPager = ((ViewPager)finder.internalFindViewById(R.id.slider));
    labelOne = ((TextView)finder.internalFindViewById(R.id.textViewTokenTitle));
    labelTwo = ((TextView)finder.internalFindViewById(R.id.textViewDateTitle));
    labelThree = ((TextView)finder.internalFindViewById(R.id.textViewSubjectTitle));
    labelFour = ((TextView)finder.internalFindViewById(R.id.textViewForTitle));
    labelFive = ((TextView)finder.internalFindViewById(R.id.textViewDescriptionTitle));
    labelSix = ((TextView)finder.internalFindViewById(R.id.textViewRepliedByTitle));
    labelSeven = ((TextView)finder.internalFindViewById(R.id.textViewRepliedOnTitle));
    labelEight = ((TextView)finder.internalFindViewById(R.id.textViewRepliedSubjectTitle));
    labelNine = ((TextView)finder.internalFindViewById(R.id.textViewRepliedDescriptionTitle));
    tokenText = ((TextView)finder.internalFindViewById(R.id.textViewToken));
    dateText = ((TextView)finder.internalFindViewById(R.id.textViewDateValue));
    subjectText = ((TextView)finder.internalFindViewById(R.id.textViewSubject));
    messageForText = ((TextView)finder.internalFindViewById(R.id.textViewFor));
    descriptionText = ((TextView)finder.internalFindViewById(R.id.textViewDescription));
    repliedByText = ((TextView)finder.internalFindViewById(R.id.textViewRepliedBy));
    repliedOnText = ((TextView)finder.internalFindViewById(R.id.textViewRepliedOn));
    repliedSubjectText = ((TextView)finder.internalFindViewById(R.id.textViewRepliedSubject));
    repliedDescriptionText = ((TextView)finder.internalFindViewById(R.id.textViewRepliedDescription));
    // replyIcon is looked up from imageViewBack and is the view that receives BackClickListener
    // below.
    replyIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewBack));
    favoriteIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewFavorite));
    attachmentEmptyIcon = ((ImageView)finder.internalFindViewById(R.id.imageViewNoAttachment));
    headerImage = ((ImageView)finder.internalFindViewById(R.id.imageViewZoom));
    replyLayout = ((LinearLayout)finder.internalFindViewById(R.id.layoutReplied));
    attachmentGrid = ((GridView)finder.internalFindViewById(R.id.gridViewAttachment));
    offlineText = ((TextView)finder.internalFindViewById(R.id.textViewNoConnection));
    
    // Skipped when the layout has no imageViewBack, as findViewById then returns null.
    if (replyIcon != null) {
      replyIcon.setOnClickListener(new BackClickListener(this));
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
