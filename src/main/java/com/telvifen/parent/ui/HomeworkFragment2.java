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
 * Binds the homework layout's list, refresh layout and status views into the inherited fields,
 * then calls initViews.
 */
public final class HomeworkFragment2 extends HomeworkFragment implements a_2, b_2 {

    private View rootView27;

    private final c_2 lifecycleHelper = new c_2();

    private void registerInjector(Bundle bundle) {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T b(int id) {
        // Null when no view exists; the unchecked cast defers a type mismatch to the caller.
        return (rootView27 == null) ? null : (T) rootView27.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Handed back after super.onCreate; the two calls in between must keep this place.
        c_2 lifecycleViewInjector = c_2.a(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView27 = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        if (null == rootView27) {
            // Fallback inflation, not attached because the container adds the returned view.
            rootView27 = layoutInflater.inflate(R.layout.fragment_homework, viewGroup, false);
        }
        return rootView27;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView27 = null;
        homeworkList = null;
        swipeRefresh = null;
        emptyText = null;
        subtitleText = null;
        loadingLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.a((a_2) this);
    }

    @Override
    public void a(a_2 viewFinder) {
        this.homeworkList = (StickyListHeadersListView) viewFinder.b(R.id.stickyListHeadersListViewHomework);
        this.swipeRefresh = (SwipeRefreshLayout) viewFinder.b(R.id.swipeRefreshLayout);
        this.emptyText = (TextView) viewFinder.b(R.id.textViewNoData);
        this.subtitleText = (TextView) viewFinder.b(R.id.textViewPleaseWait);
        this.loadingLayout = (LinearLayout) viewFinder.b(R.id.layoutBottomRefresh);
        // Any field may be null here if its id is missing from the inflated layout.
        initViews();
    }
}
