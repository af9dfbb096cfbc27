/*
 * Subclass of SchoolFragment that binds its views through the AndroidAnnotations view-change
 * notifier. During onCreate it installs its own notifier, registers itself as a listener, then
 * restores the previous notifier. onCreateView keeps the parent's root view and falls back to
 * inflating fragment_my_school when the parent returns null. onViewCreated then fires the
 * notifier, which looks up the five views from that root and calls initViews. onDestroyView drops
 * the root and all five view references.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

// Injected by Android Annotations
public final class SchoolFragment2 extends SchoolFragment
        implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View contentView;

    @Override
    public<T extends View> T internalFindViewById(int viewId) {
        // Returns null before onCreateView or after onDestroyView, so lookups made at those times
        // give null views.
        return ((contentView == null) ? null : (T) contentView.findViewById(viewId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap surrounds injectDependencies, so the registration goes into this fragment's
        // notifier, and restoring afterwards leaves the previously active notifier in place.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(layoutInflater, container, savedInstanceState);
        if (contentView == null) {
            contentView = layoutInflater.inflate(R.layout.fragment_my_school, container, false);
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        schoolImageView = null;
        tabLayout = null;
        appBar = null;
        collapsingToolbar = null;
        viewPager = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        schoolImageView = (ImageView)finder.internalFindViewById(R.id.imageViewBackground);
        tabLayout = (TabLayout)finder.internalFindViewById(R.id.tabLayout);
        appBar = (AppBarLayout)finder.internalFindViewById(R.id.appbar);
        collapsingToolbar = (CollapsingToolbarLayout)finder.internalFindViewById(R.id.collapsing_toolbar);
        viewPager = (ViewPager)finder.internalFindViewById(R.id.viewPager);

        // initViews is called after all five fields are assigned, once for each notifyViewChanged.
        initViews();
    }

}
