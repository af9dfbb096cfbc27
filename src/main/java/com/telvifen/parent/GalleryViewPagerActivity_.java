/*
 * Binds a full-screen image pager to its layout. onCreate makes this activity's notifier current
 * while it registers itself and runs the superclass onCreate, and each setContentView overload
 * fires that notifier. onViewChanged then finds the close image and the pager and hooks the close
 * image to GalleryViewPagerClickListener.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GalleryViewPagerActivity_
    extends GalleryViewPagerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap is temporary; restoring the previous notifier below keeps later registrations
        // off this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectExtras_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        this.imageView = ((ImageView) hasViews.internalFindViewById(R.id.imageViewClose));
        this.viewPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        // findViewById yields null when the layout lacks imageViewClose; the check skips the
        // listener instead of throwing.
        if (imageView!= null) {
            imageView.setOnClickListener(new GalleryViewPagerClickListener(this));
        }
    }

    /**
     * Registers with whichever notifier is current, which onCreate makes sure is this activity's
     * own; the bundle is not read.
     */
    private void injectExtras_(Bundle savedInstanceState) {
        // Lets the notifier call onViewChanged once the content view is set.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
