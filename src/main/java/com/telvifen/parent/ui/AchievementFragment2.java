/*
 * Binds the achievement screen's views into the fields that AchievementFragment uses and drops
 * them again when the view is destroyed. onCreate registers this object on its own
 * OnViewChangedNotifier. onCreateView keeps the root view. onViewCreated then fires the notifier,
 * which calls onViewChanged to look each field up through internalFindViewById before initViews
 * runs. The steps must happen in this order, because every lookup yields null until contentView is
 * stored.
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

public final class AchievementFragment2 extends AchievementFragment implements HasViews, OnViewChangedListener {

    private View contentView;

    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private void registerInjector(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the view's lifetime. The cast to T is unchecked, so an id that names a view
        // of another type fails at the assignment in onViewChanged.
        return (contentView == null) ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes lifecycleHelper current and returns the previous notifier, so the
        // registration below lands on this fragment's own notifier. The previous notifier is put
        // back afterwards.
        OnViewChangedNotifier lifecycleViewInjector = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (null == contentView) {
            // Runs only when the superclass supplies no view. attachToRoot is false because the
            // container adds the returned view itself.
            contentView = layoutInflater.inflate(R.layout.fragment_achievement, viewGroup, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is cleared here, so none holds the destroyed
        // hierarchy. They are bound again on the next onViewCreated.
        contentView = null;
        listView = null;
        swipeRefreshLayout = null;
        emptyText = null;
        subtitleText = null;
        progressLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.listView = (StickyListHeadersListView) viewFinder.internalFindViewById(R.id.stickyListHeadersListViewAchievement);
        this.swipeRefreshLayout = (SwipeRefreshLayout) viewFinder.internalFindViewById(R.id.swipeRefreshLayout);
        this.emptyText = (TextView) viewFinder.internalFindViewById(R.id.textViewNoData);
        this.subtitleText = (TextView) viewFinder.internalFindViewById(R.id.textViewPleaseWait);
        this.progressLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutBottomRefresh);
        // Called last so that initViews sees every field already assigned, or null where the
        // layout lacks that id.
        initViews();
    }
}
