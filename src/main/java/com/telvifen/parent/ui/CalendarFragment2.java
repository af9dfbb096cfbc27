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

import e.a.a.a.a_2;
import e.a.a.a.b_2;
import e.a.a.a.c_2;

/**
 * Fills EventFragment's calendar fields from the created layout, attaches the arrow listeners,
 * then runs initView.
 */
public final class CalendarFragment2 extends EventFragment
        implements a_2, b_2 {
    private View rootView12;
    private final c_2 injector = new c_2();

    @Override
    public <T extends View> T b(int id) {
        // Returns null before the view exists and after onDestroyView.
        return this.rootView12 == null ? null : (T) this.rootView12.findViewById(id);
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
        // Has no fallback layout. If super returns null, the root stays null and every lookup
        // through b returns null.
        rootView12 = super.onCreateView(inflater, container, savedInstanceState);
        return rootView12;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every view reference so the fragment does not hold the destroyed view hierarchy.
        rootView12 = null;
        calendarView = null;
        leftArrow = null;
        rightArrow = null;
        emptyMessage = null;
        subtitle = null;
        monthLabel = null;
        emptyContainer = null;
        eventList = null;
    }

    @Override
    public void onViewCreated(android.view.View rootView, android.os.Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Fields are assigned only after super.onViewCreated has run.
        injector.a((a_2) this);
    }

    @Override
    public void a(a_2 finder) {
        calendarView = (CompactCalendarView) finder.b(R.id.compactCalendarView);
        leftArrow = (ImageView) finder.b(R.id.imageViewPrev);
        rightArrow = (ImageView) finder.b(R.id.imageViewNext);
        emptyMessage = (TextView) finder.b(R.id.textViewNoData);
        subtitle = (TextView) finder.b(R.id.textViewPleaseWait);
        monthLabel = (TextView) finder.b(R.id.textViewMonth);
        emptyContainer = (LinearLayout) finder.b(R.id.layoutBottomRefresh);
        eventList = (RecyclerView) finder.b(R.id.recyclerViewEvent);
        // Arrow listeners are attached only when those views exist in the layout.
        if (this.leftArrow != null) {
            this.leftArrow.setOnClickListener(new ClickListener2(this));
        }
        if (this.rightArrow != null) {
            this.rightArrow.setOnClickListener(new NextMonthClickListener3(this));
        }
        // initView runs after all fields and listeners are set.
        initView();
    }
}
