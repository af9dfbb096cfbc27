/*
 * Binds the document detail screen's text views, pager, images and edit button every time content
 * is set. onCreate makes its own notifier current and registers the activity on it before
 * super.onCreate, so the setContentView during creation calls onViewChanged; the previous notifier
 * is restored afterwards. onViewChanged fills each field from its layout id, then wires the image
 * with id imageViewBack to close and the edit button to openEditor.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentDetailActivity_
    extends DocumentDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ registers on whichever notifier is current, so the swap has to come before it;
        // restoring afterwards keeps the swap limited to this activity's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The generic return lets onViewChanged cast each result to its field's type, so a view of
        // the wrong type fails at that cast, not here.
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views must exist before the notifier runs onViewChanged, so super is called first in
        // each overload.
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
        // Field names don't always match ids: previewImage holds imageViewBack and attachmentIcon
        // holds imageViewFavorite. An id missing from the layout leaves its field null.
        titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        dateText = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        countText = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        attachmentPager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        labelOne = ((TextView) hasViews.internalFindViewById(R.id.textViewTypeTitle));
        labelTwo = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        questionText = ((TextView) hasViews.internalFindViewById(R.id.textViewType));
        answerText = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        previewImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        attachmentIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        emptyIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        editButton = ((Button) hasViews.internalFindViewById(R.id.buttonViewUpdateDocument));
        statusText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        {
            // The null checks let a layout without the back image or edit button load, with no
            // listener set for the missing view.
            if (previewImage != null) {
                previewImage.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        close();
                    }
                }
                );
            }
        }
        {
            if (editButton != null) {
                editButton.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        openEditor();
                    }
                }
                );
            }
        }
    }

}
