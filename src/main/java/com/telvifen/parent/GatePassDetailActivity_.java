/*
 * Binds a gate-pass detail screen, built on OtherDetailActivity, to its layout. onCreate installs
 * this activity's notifier, registers the activity and runs the superclass onCreate. Any
 * setContentView overload then calls onViewChanged, which fills the superclass's title, date,
 * count, pager, label, text, icon and offline fields from the layout. It also attaches
 * GatePassCloseListener to imageViewBack and GatePassSubmitListener to imageViewFavorite. The
 * prior notifier is restored before onCreate returns.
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

public final class GatePassDetailActivity_
    extends OtherDetailActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restored before returning, so registrations made after onCreate do not reach this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // onViewChanged re-runs on every layout change and rebinds all fields, so a second
        // setContentView replaces the references to the old views.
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
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.dateView = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        this.countView = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        this.imagePager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        this.colorLabelOne = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherSenderTitle));
        this.colorLabelTwo = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherTypeTitle));
        this.colorLabelThree = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherDescriptionTitle));
        this.senderView = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherSender));
        this.messageView = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherType));
        this.descriptionView = ((TextView) hasViews.internalFindViewById(R.id.textViewOtherDescription));
        // favoriteIconOne holds the imageViewBack view and favoriteIcon holds imageViewFavorite;
        // each listener below is chosen by these ids.
        this.favoriteIconOne = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        this.noImageIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        this.networkErrorView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // Each listener is set only when its view was found; a layout missing either id leaves
        // that field null and that view unwired.
        if (favoriteIconOne!= null) {
            favoriteIconOne.setOnClickListener(new GatePassCloseListener(this));
        }
        if (favoriteIcon!= null) {
            favoriteIcon.setOnClickListener(new GatePassSubmitListener(this));
        }
    }

    /**
     * Must run while this activity's notifier is current, because registration is static and goes
     * to whichever notifier that is.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        // Lets the notifier call onViewChanged once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
