/*
 * Binds the gallery screen's views every time content is set. onCreate makes its own notifier
 * current and registers the activity on it before super.onCreate, so the setContentView during
 * creation calls onViewChanged. That method finds the pager and close image by id and makes the
 * close image call closeActivity.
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

public final class DetailViewPagerActivity_
    extends GalleryActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ attaches to the current notifier, so the swap must happen first;
        // restoring the old one afterwards limits the swap to this creation.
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
        return findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // super runs first so the new views exist before onViewChanged looks them up; the other
        // two overloads keep the same order.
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
        emptyImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewClose));
        galleryPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewPager));
        {
            // A layout without imageViewClose leaves the field null and sets no listener.
            if (emptyImage != null) {
                emptyImage.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        closeActivity();
                    }
                }
                );
            }
        }
    }

}
