/*
 * Binds AssignmentFragment's widget fields from the inflated layout through the AndroidAnnotations
 * view-change notifier. onCreate installs this fragment's notifier while the superclass runs.
 * onCreateView keeps the root view, and onViewCreated fires the notifier. onViewChanged then looks
 * up each widget by id and calls initViews. onDestroyView clears the root and all five bound
 * widgets so no detached views are kept.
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

public final class AssignmentFragment2 extends AssignmentFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void registerInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.contentView;
        // Returns null before onCreateView or after onDestroyView, so lookups made outside that
        // window leave the fields null.
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The static registration below attaches to whichever notifier is current, so this
        // fragment's notifier is swapped in first. The previous one is restored once
        // super.onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        registerInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // The assignment layout is inflated here only when the superclass returns no view.
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_assignment, viewGroup, false);
        }
        return this.contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.contentView = null;
        this.listView = null;
        this.swipeRefresh = null;
        this.noDataText = null;
        this.titleText = null;
        this.loadingLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fired after contentView is set in onCreateView, so internalFindViewById can reach the
        // widgets.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.listView = (StickyListHeadersListView) views.internalFindViewById(R.id.stickyListHeadersListViewAssignment);
        this.swipeRefresh = (SwipeRefreshLayout) views.internalFindViewById(R.id.swipeRefreshLayout);
        this.noDataText = (TextView) views.internalFindViewById(R.id.textViewNoData);
        this.titleText = (TextView) views.internalFindViewById(R.id.textViewPleaseWait);
        this.loadingLayout = (LinearLayout) views.internalFindViewById(R.id.layoutBottomRefresh);
        // Called last, so all five fields are assigned before initViews uses the fragment.
        initViews();
    }
}
