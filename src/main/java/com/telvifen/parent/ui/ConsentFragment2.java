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
 * Fills ConsentFragment's view fields from the created layout, then runs initViews.
 */
public final class ConsentFragment2 extends ConsentFragment
        implements a_2, b_2 {
    private View rootView11;
    private final c_2 injector = new c_2();

    @Override
    public <T extends View> T b(int id) {
        // Returns null before the view exists and after onDestroyView.
        return this.rootView11 == null ? null : (T) this.rootView11.findViewById(id);
    }

    private void injectFragment(Bundle bundle) {
        c_2.a((b_2) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value returned here is restored after super.onCreate, so the calls must stay wrapped
        // around super.onCreate in this order.
        c_2 prev = c_2.a(this.injector);
        injectFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(prev);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        rootView11 = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_consent when the parent class supplies no view.
        if (rootView11 == null) {
            rootView11 = inflater.inflate(R.layout.fragment_consent, container, false);
        }
        return rootView11;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment does not hold the destroyed view hierarchy.
        rootView11 = null;
        stickyList = null;
        swipeRefresh = null;
        emptyText = null;
        subtitleText = null;
        loadingLayout = null;
    }

    @Override
    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Fields are assigned only after super.onViewCreated has run.
        injector.a((a_2) this);
    }

    @Override
    public void a(a_2 finder) {
        stickyList = (StickyListHeadersListView) finder.b(R.id.stickyListHeadersListViewConsent);
        swipeRefresh = (SwipeRefreshLayout) finder.b(R.id.swipeRefreshLayout);
        emptyText = (TextView) finder.b(R.id.textViewNoData);
        subtitleText = (TextView) finder.b(R.id.textViewPleaseWait);
        loadingLayout = (LinearLayout) finder.b(R.id.layoutBottomRefresh);
        // Runs after all fields are assigned. An id missing from the layout leaves its field null.
        initViews();
    }
}
