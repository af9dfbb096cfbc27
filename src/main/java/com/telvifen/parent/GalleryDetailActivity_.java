/*
 * Binds a gallery detail screen to its layout. onCreate makes this activity's own notifier
 * current, registers the activity with it and runs the superclass onCreate. After that, each
 * setContentView overload triggers onViewChanged, which looks up the title, date, count, pager,
 * label, icon and offline views and attaches two click listeners. The previous notifier is
 * restored before onCreate returns.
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

public final class GalleryDetailActivity_
    extends GalleryDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; only listeners registered while it is the current notifier receive
     * its callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the notifier must be current before injectExtras_ registers this
        // activity, and registration must come before super.onCreate so that any setContentView
        // call made there already has a listener.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Without this call, onViewChanged would not run for a layout set through this overload.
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
        this.titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.dateView = ((TextView) hasViews.internalFindViewById(R.id.textViewDate));
        this.countView = ((TextView) hasViews.internalFindViewById(R.id.textViewImageCount));
        this.pager = ((ViewPager) hasViews.internalFindViewById(R.id.slider));
        this.colorLabel1 = ((TextView) hasViews.internalFindViewById(R.id.textViewSenderTitle));
        this.colorLabel2 = ((TextView) hasViews.internalFindViewById(R.id.textViewDescriptionTitle));
        this.nameView = ((TextView) hasViews.internalFindViewById(R.id.textViewSender));
        this.descriptionView = ((TextView) hasViews.internalFindViewById(R.id.textViewDescription));
        this.iconView = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.favoriteIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewFavorite));
        this.placeholderIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewNoAttachment));
        this.offlineView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // A lookup returns null when the layout has no such id, so each listener is attached only
        // to a view that exists; the casts above assume each id names a view of the cast type.
        if (iconView!= null) {
            iconView.setOnClickListener(new GalleryDetailClickListener(this));
        }
        if (favoriteIcon!= null) {
            favoriteIcon.setOnClickListener(new GalleryDetailClickListener2(this));
        }
    }

    private void injectExtras_(Bundle savedInstanceState) {
        // Lets the notifier call onViewChanged once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
