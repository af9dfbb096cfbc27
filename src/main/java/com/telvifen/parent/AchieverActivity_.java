/*
 * Looks up the achiever list screen's views into inherited fields and attaches its two click
 * listeners each time a content view is set. onCreate installs this instance's notifier and
 * registers the activity with it. It then runs the parent onCreate, so any layout set there is
 * bound, and finally restores the notifier that was current before.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Generated subclass of AchieverListActivity that binds the achiever layout's views into inherited
 * fields after each setContentView.
 */
public final class AchieverActivity_
    extends AchieverListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier hands back the notifier that was current, which is kept here so it can
        // be put back once onCreate is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload calls super first, so the views exist before onViewChanged searches for
        // them.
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
        // The sticky-header list and the text views are only bound here; nothing in this method
        // shows or hides them.
        this.achieversList = ((StickyListHeadersListView) hasViews.internalFindViewById(R.id.stickyListHeadersListViewAchiever));
        this.emptyText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoData));
        this.offlineText = ((TextView) hasViews.internalFindViewById(R.id.textViewNoConnection));
        this.titleText = ((TextView) hasViews.internalFindViewById(R.id.textViewTitle));
        this.backImage = ((ImageView) hasViews.internalFindViewById(R.id.imageViewBack));
        this.hintIcon = ((ImageView) hasViews.internalFindViewById(R.id.imageViewRefresh));
        // Listeners are set on the fields just assigned, so a layout lacking either image skips
        // that listener instead of throwing.
        if (backImage != null) {
            backImage.setOnClickListener(new AchieverBackClickListener(this));
        }
        if (hintIcon != null) {
            hintIcon.setOnClickListener(new AchieverClickListener(this));
        }
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

}
