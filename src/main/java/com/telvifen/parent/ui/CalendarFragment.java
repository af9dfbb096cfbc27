/*
 * Binds the calendar screen's views into the fields inherited from CalendarFragment4 and wires its
 * navigation buttons. onCreate registers this fragment as listener on its own notifier. After the
 * view is created, notifyViewChanged calls onViewChanged, which looks up each view by id through
 * internalFindViewById, attaches click listeners and finally calls initViews. onDestroyView clears
 * every bound reference so nothing from the old view is used after it is gone.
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

import com.telvifen.prkhatiwala.parent.R;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CalendarFragment extends CalendarFragment4 implements HasViews, OnViewChangedListener {
    private View contentView;
    /**
     * Holds this fragment's view-change listener; onViewCreated fires it once for each created
     * view.
     */
    private final OnViewChangedNotifier calendarHelper = new OnViewChangedNotifier();

    private void bindHelper(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Returns null before onCreateView has run and after onDestroyView, so lookups made then
        // leave the fields null.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // replaceNotifier makes calendarHelper the current notifier and returns the previous one.
        // The listener registration and super.onCreate must run while it is current, and the old
        // notifier is put back afterwards so other components keep theirs.
        OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(calendarHelper);
        bindHelper(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_calender only when the base class supplies no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_calender, container,
                    false);
        }
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
        calendarView = null;
        previousButton = null;
        nextButton = null;
        noDataView = null;
        eventsHeaderView = null;
        monthView = null;
        dateView = null;
        contentLayout = null;
        recyclerView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        calendarHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Any id missing from the layout leaves its field null, which is why the button blocks
        // below check for null before attaching listeners.
        calendarView = (CompactCalendarView) finder.internalFindViewById(R.id.compactCalendarView);
        previousButton = (ImageView) finder.internalFindViewById(R.id.imageViewPrev);
        nextButton = (ImageView) finder.internalFindViewById(R.id.imageViewNext);
        noDataView = (TextView) finder.internalFindViewById(R.id.textViewNoData);
        eventsHeaderView = (TextView) finder.internalFindViewById(R.id.textViewPleaseWait);
        monthView = (TextView) finder.internalFindViewById(R.id.textViewMonth);
        dateView = (TextView) finder.internalFindViewById(R.id.textViewSelectedDate);
        contentLayout = (LinearLayout) finder.internalFindViewById(R.id.layoutBottomRefresh);
        recyclerView = (RecyclerView) finder.internalFindViewById(R.id.recyclerViewCalenderEvents);
        {
            ImageView view = previousButton;
            if (view != null) {
                view.setOnClickListener(new ButtonClickListener3(this));
            }
        }
        {
            ImageView view = nextButton;
            if (view != null) {
                view.setOnClickListener(new NextMonthClickListener(this));
            }
        }
        // Called last so initViews sees every field already bound.
        initViews();
    }
}
