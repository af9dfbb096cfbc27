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

/**
 * Connects the notification screen's views to the NotificationFragment2 fields through the
 * AndroidAnnotations view-change notifier. onCreate installs this fragment's own notifier while
 * the superclass initializes, then restores the previous one. onCreateView falls back to inflating
 * fragment_notification, and onViewCreated fires the notifier, whose onViewChanged looks up five
 * views by id and calls initView. onDestroyView clears those references.
 */
public final class NotificationFragment3 extends NotificationFragment2 implements HasViews, OnViewChangedListener {

    /**
     * Root view used by internalFindViewById; it is null before onCreateView and after
     * onDestroyView, and lookups then return null.
     */
    private View contentView;

    private final OnViewChangedNotifier onViewChangedNotifier40 =
            new OnViewChangedNotifier();

    /**
     * Registers this fragment to receive view injection.
     *
     * @param savedInstanceState The saved instance state the fragment is initializing from.
     */
    private void injectViews(Bundle savedInstanceState) {
        // Registers with whatever notifier is installed at this moment, so this must run between
        // the two replaceNotifier calls in onCreate to land on onViewChangedNotifier40.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back after
        // super.onCreate, so the swap lasts only for this call.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier40);
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    public View onCreateView(LayoutInflater inflater42, ViewGroup container42,
                             Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater42, container42,
                savedInstanceState);
        if (contentView == null) {
            // Used only when the superclass supplies no view; attachToRoot is false because the
            // fragment manager adds the returned view to the container itself.
            contentView = inflater42.inflate(R.layout.fragment_notification, container42,
                    false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment does not keep the destroyed view hierarchy
        // alive; onViewChanged fills them again for the next view.
        contentView = null;
        listView = null;
        refreshLayout = null;
        emptyView = null;
        dateView = null;
        loadingLayout = null;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so the view exists; this triggers onViewChanged on every
        // listener registered with this fragment's notifier.
        onViewChangedNotifier40.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews HasViews41) {
        // Each lookup returns null if the id is not in the inflated layout.
        listView = (StickyListHeadersListView) HasViews41.internalFindViewById(R.id.stickyListHeadersListViewNotification);
        refreshLayout = (SwipeRefreshLayout) HasViews41.internalFindViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView) HasViews41.internalFindViewById(R.id.textViewNoData);
        dateView = (TextView) HasViews41.internalFindViewById(R.id.textViewPleaseWait);
        loadingLayout = (LinearLayout) HasViews41.internalFindViewById(R.id.layoutBottomRefresh);

        // Called last so that initView sees all five fields already assigned.
        initView();
    }
}
