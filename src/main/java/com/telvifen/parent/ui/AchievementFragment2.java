package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds views of the achievement layout into the inherited fields, then calls initViews.
 */
public final class AchievementFragment2 extends AchievementFragment implements a_2, b_2 {

    private View rootView24;

    private final c_2 lifecycleHelper = new c_2();

    private void registerInjector(Bundle bundle) {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T b(int id) {
        // Yields null while no view exists; the unchecked cast makes a wrong T fail at the caller.
        return (rootView24 == null) ? null : (T) rootView24.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This result is handed back after super.onCreate; keep both calls in between.
        c_2 lifecycleViewInjector = c_2.a(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView24 = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (null == rootView24) {
            // Fallback when super builds no view; the container attaches it, hence false.
            rootView24 = layoutInflater.inflate(R.layout.fragment_achievement, viewGroup, false);
        }
        return rootView24;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView24 = null;
        listView = null;
        swipeRefreshLayout = null;
        emptyText = null;
        subtitleText = null;
        progressLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.a((a_2) this);
    }

    @Override
    public void a(a_2 viewFinder) {
        this.listView = (StickyListHeadersListView) viewFinder.b(R.id.stickyListHeadersListViewAchievement);
        this.swipeRefreshLayout = (SwipeRefreshLayout) viewFinder.b(R.id.swipeRefreshLayout);
        this.emptyText = (TextView) viewFinder.b(R.id.textViewNoData);
        this.subtitleText = (TextView) viewFinder.b(R.id.textViewPleaseWait);
        this.progressLayout = (LinearLayout) viewFinder.b(R.id.layoutBottomRefresh);
        // Runs after all fields are set; each may be null if its id is missing from the layout.
        initViews();
    }
}
