/*
 * Activity subclass for the students list screen that binds its title, subtitle, recycler view and
 * bottom progress layout by ID each time a content view is set. onCreate makes a private notifier
 * current, registers this activity with it, runs the parent onCreate, then puts back the previous
 * notifier. As a result, a setContentView inside the parent's onCreate leads to onViewChanged
 * filling the fields. No click handlers are attached here.
 */
package com.telvifen.parent;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StudentsActivity_ extends StudentsActivity implements HasViews,
    OnViewChangedListener {

    private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

    private void injectViews(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored after the
        // parent onCreate returns.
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
        // Fields stay null if the layout lacks these IDs; calling setContentView again rebinds all
        // four.
        titleText = (TextView) finder.internalFindViewById(R.id.textViewTitle);
        subtitleText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewStudents);
        progressLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHelper.notifyViewChanged(this);
    }
}
