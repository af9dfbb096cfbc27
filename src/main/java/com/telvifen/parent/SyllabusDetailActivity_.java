/*
 * Activity subclass for the syllabus detail screen that binds the parent's title, offline message,
 * labels, headings and syllabus recycler view by ID whenever a content view is set. The start and
 * end icons receive SyllabusBackClickListener and SyllabusRetryClickListener handlers. onCreate
 * makes a private notifier current, registers this activity, runs the parent onCreate (whose
 * setContentView triggers onViewChanged), and then restores the previous notifier.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SyllabusDetailActivity_ extends SyllabusDetailActivity implements HasViews,
    OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view has this ID in the current content view, a case the guarded
        // icon bindings below tolerate.
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier must be current before injectViews so the activity registers with it, not
        // with an outer screen's notifier.
        OnViewChangedNotifier viewHelperOld = OnViewChangedNotifier.replaceNotifier(viewHelper);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(viewHelperOld);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        titleView = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        iconStart = (ImageView) finder.internalFindViewById(R.id.imageViewBack);
        iconEnd = (ImageView) finder.internalFindViewById(R.id.imageViewFavorite);
        offlineMessage = (TextView) finder.internalFindViewById(R.id.textViewNoConnection);
        dateLabel = (TextView) finder.internalFindViewById(R.id.ttl_subject);
        statusLabel = (TextView) finder.internalFindViewById(R.id.ttl_description);
        list = (RecyclerView) finder.internalFindViewById(R.id.rv_syllabus);
        headingText = (TextView) finder.internalFindViewById(R.id.lbl_subject);
        subheadingText = (TextView) finder.internalFindViewById(R.id.lbl_description);
        {
            // The null check skips the handler when the layout has no start icon.
            ImageView view = iconStart;
            if (view != null) {
                view.setOnClickListener(new SyllabusBackClickListener(this));
            }
        }
        {
            // setOnClickListener replaces any handler set by an earlier binding, so repeated
            // setContentView calls leave a single listener.
            ImageView view = iconEnd;
            if (view != null) {
                view.setOnClickListener(new SyllabusRetryClickListener(this));
            }
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Notifying after the parent call ensures the new view hierarchy is in place before the
        // lookups.
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
