/*
 * Binds AdminListFragment's view fields through the androidannotations view-change mechanism.
 * onCreate installs this instance's notifier, registers the fragment with it, and restores the
 * previous notifier after super.onCreate. Once onViewCreated runs, the notifier calls
 * onViewChanged, which looks each view up in contentView and then calls initLayout. onDestroyView
 * drops contentView and every bound view, so the fragment keeps no references to a destroyed
 * layout.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvifen.prkhatiwala.parent.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Wires the views AdminListFragment works with once the layout exists; fragment_teacher is inflated
 * only when the superclass returns no view.
 */
public final class TeacherFragment3 extends AdminListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView;
    private final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    private void bindViews(Bundle bundle)
    {
        // Runs while viewFinder is the current notifier, so the fragment registers with viewFinder
        // rather than with whichever notifier was active before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        // Returns null before onCreateView and after onDestroyView, so a lookup at those times
        // gives a null view.
        return contentView != null ? contentView.findViewById(id) : null;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // replaceNotifier returns the notifier it displaced; putting it back after super.onCreate
        // confines registrations made during creation to viewFinder.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
        bindViews(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        contentView = super.onCreateView(layoutinflater, viewgroup, bundle);
        if (contentView == null)
        {
            contentView = layoutinflater.inflate(R.layout.fragment_teacher, viewgroup, false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        contentView = null;
        recyclerView = null;
        swipeRefresh = null;
        emptyView = null;
        labelView = null;
        headerLayout = null;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // Notifying after super.onViewCreated means contentView already holds the layout that
        // onViewChanged searches.
        viewFinder.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        recyclerView = (RecyclerView)hasViews.internalFindViewById(R.id.recyclerViewAdmin);
        swipeRefresh = (SwipeRefreshLayout)hasViews.internalFindViewById(R.id.swipeRefreshLayout);
        emptyView = (TextView)hasViews.internalFindViewById(R.id.textViewNoData);
        labelView = (TextView)hasViews.internalFindViewById(R.id.textViewPleaseWait);
        headerLayout = (LinearLayout)hasViews.internalFindViewById(R.id.layoutBottomRefresh);
        // initLayout runs only after all five view fields are assigned; any id missing from the
        // layout leaves its field null.
        initLayout();
    }
}
