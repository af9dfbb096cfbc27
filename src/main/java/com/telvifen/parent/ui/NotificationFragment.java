/*
 * Binds MyBoxFragment's widget fields through the AndroidAnnotations view-change notifier.
 * onCreate installs this fragment's notifier while the superclass runs. onCreateView keeps the
 * root view, and onViewCreated fires the notifier. onViewChanged then looks up the list, refresh
 * layout, texts and bottom loader by id and calls initViews. onDestroyView clears the root and all
 * five bound widgets.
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

public final class NotificationFragment extends MyBoxFragment implements HasViews, OnViewChangedListener {

    private View contentView;
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    private void registerInjection(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.contentView;
        // Null before onCreateView and after onDestroyView, so lookups made outside that window
        // return null.
        return view == null ? null : view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The static registration below attaches to the current notifier, so this one is swapped
        // in. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.injector);
        registerInjection(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.contentView = super.onCreateView(layoutInflater, viewGroup, bundle);
        // MyBoxFragment inflates fragment_mybox. This notification layout is used only if the
        // superclass returns null.
        if (this.contentView == null) {
            this.contentView = layoutInflater.inflate(R.layout.fragment_notification, viewGroup, false);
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
        this.pleaseWaitText = null;
        this.bottomRefreshLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Fired after onCreateView has stored contentView, so the id lookups can succeed.
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.listView = (StickyListHeadersListView) views.internalFindViewById(R.id.stickyListHeadersListViewMyBox);
        this.swipeRefresh = (SwipeRefreshLayout) views.internalFindViewById(R.id.swipeRefreshLayout);
        this.noDataText = (TextView) views.internalFindViewById(R.id.textViewNoData);
        this.pleaseWaitText = (TextView) views.internalFindViewById(R.id.textViewPleaseWait);
        this.bottomRefreshLayout = (LinearLayout) views.internalFindViewById(R.id.layoutBottomRefresh);
        // initViews runs only after all five fields are set, since it uses them directly.
        initViews();
    }
}
