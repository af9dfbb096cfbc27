/*
 * Extends ConsentFragment and binds its views through a private AndroidAnnotations notifier:
 * onCreate registers this fragment on it, onViewCreated fires it, and onViewChanged looks up the
 * sticky list, swipe layout, texts and loading bar by id before calling initViews. onCreateView
 * uses the superclass's view, or inflates the consent layout when the superclass returns none.
 * onDestroyView clears all these references.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public final class ConsentFragment2 extends ConsentFragment
        implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view is held, before onCreateView or after onDestroyView; the cast
        // to the caller's type is unchecked.
        return this.contentView == null ? null : (T) this.contentView.findViewById(id);
    }

    private void injectFragment(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The temporary swap makes injectFragment register on this fragment's notifier; restoring
        // the previous one keeps other registrations unaffected.
        OnViewChangedNotifier prev = OnViewChangedNotifier.replaceNotifier(this.injector);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(prev);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // Fallback inflation, not attached to the container, so the fragment manager adds it;
            // without it a null superclass view would leave every lookup empty.
            contentView = inflater.inflate(R.layout.fragment_consent, container, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        stickyList = null;
        swipeRefresh = null;
        emptyText = null;
        subtitleText = null;
        loadingLayout = null;
    }

    @Override
    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Must follow super.onViewCreated; this call runs onViewChanged with this fragment as the
        // finder.
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        stickyList = (StickyListHeadersListView) finder.internalFindViewById(R.id.stickyListHeadersListViewConsent);
        swipeRefresh = (SwipeRefreshLayout) finder.internalFindViewById(R.id.swipeRefreshLayout);
        emptyText = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        subtitleText = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        loadingLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        // Runs after all five fields are assigned so initViews can use them.
        initViews();
    }
}
