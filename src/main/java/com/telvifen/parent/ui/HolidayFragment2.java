/*
 * Adds view binding to HolidayFragment with the same notifier pattern. onCreate registers this
 * fragment, onCreateView stores the root, and onViewCreated triggers onViewChanged. onViewChanged
 * fills the inherited calendar, month button, label, loading and list fields, hooks up the two
 * month buttons and calls initViews, and onDestroyView releases them.
 */
package com.telvifen.parent.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

public final class HolidayFragment2 extends HolidayFragment
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Root view set in onCreateView and cleared in onDestroyView; lookups in internalFindViewById
     * search only inside it.
     */
    private View contentView;
    /**
     * This fragment's own notifier, made current during onCreate and fired from onViewCreated.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier injector = new org.androidannotations.api.view.OnViewChangedNotifier();

    /**
     * Public no-argument constructor, which Android needs to re-create the fragment.
     */
    public HolidayFragment2()
    {
    }

    /**
     * Registers with the notifier that is current at call time, which onCreate has set to
     * injector.
     */
    private void injectDependencies(Bundle bundle)
    {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public <T extends View> T internalFindViewById(int i)
    {
        // Returns null before onCreateView and after onDestroyView; onViewChanged() null-checks the buttons
        // for this reason.
        if(contentView == null)
            return null;
        else
            return contentView.findViewById(i);
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // The returned value is passed back to replaceNotifier after super.onCreate, which keeps
        // injectDependencies and super.onCreate inside that bracket.
        org.androidannotations.api.view.OnViewChangedNotifier viewinjector = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewinjector);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Uses the superclass view when it returns one, and otherwise inflates fragment_holiday
        // without attaching it, leaving that to the fragment manager.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView == null)
            contentView = inflater.inflate(com.telvifen.prkhatiwala.parent.R.layout.fragment_holiday, container, false);
        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops all view references bound in onViewChanged() once the view is gone; keep this list in step
        // with onViewChanged().
        contentView = null;
        calendarView = null;
        previousMonthButton = null;
        nextMonthButton = null;
        titleView = null;
        subtitleView = null;
        monthLabel = null;
        loadingLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated so that internalFindViewById() finds views in contentView.
        injector.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews viewfinder)
    {
        calendarView = (CompactCalendarView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.compactCalendarView);
        previousMonthButton = (ImageView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.imageViewPrev);
        nextMonthButton = (ImageView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.imageViewNext);
        // titleView and subtitleView are bound to the textViewNoData and textViewPleaseWait ids;
        // the ids, not the field names, decide which views these are.
        titleView = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewNoData);
        subtitleView = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewPleaseWait);
        monthLabel = (TextView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.textViewMonth);
        loadingLayout = (LinearLayout)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.layoutBottomRefresh);
        recyclerView = (RecyclerView)viewfinder.internalFindViewById(com.telvifen.prkhatiwala.parent.R.id.recyclerViewHoliday);
        // Each month button gets its listener only if the view exists, and each new view from
        // onViewCreated gets new listeners.
        if(previousMonthButton != null)
            previousMonthButton.setOnClickListener(new ReloadClickListener2(this));
        if(nextMonthButton != null)
            nextMonthButton.setOnClickListener(new CancelClickListener(this));
        // Called once all eight fields are assigned.
        initViews();
    }
}
