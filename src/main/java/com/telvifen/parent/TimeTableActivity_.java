/*
 * Adds AndroidAnnotations view binding to TimeTableActivity. After any setContentView overload it
 * finds the title, back image and no-connection text by id, stores them in the inherited fields
 * and wires the back image to a TimeTableClickListener. During onCreate its own
 * OnViewChangedNotifier is made current so that the self-registration and the parent onCreate use
 * it; the earlier notifier is restored afterwards.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeTableActivity_ extends TimeTableActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned is the one that was current before; it is put back after
        // super.onCreate, so the swap lasts only for this setup.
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
        titleView = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        backImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        noConnectionView = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        // Skipped when the layout has no imageViewBack, because the lookup then returns null.
        if (backImage!= null) {
            backImage.setOnClickListener(new TimeTableClickListener(this));
        }
    }

}
