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
 * Binds the attendance calendar, month arrows, summary texts and list into the inherited fields of
 * AttendanceFragment, then calls initViews.
 */
public final class CalendarFragment3 extends AttendanceFragment implements a_2, b_2 {

    private View rootView26;

    private final c_2 lifecycleHelper = new c_2();

    private void registerInjector(Bundle bundle) {
        c_2.a((b_2) this);
    }

    @Override
    public <T extends View> T b(int id) {
        // Null before onCreateView and after onDestroyView, and also whenever super.onCreateView
        // returned null.
        return (rootView26 == null) ? null : (T) rootView26.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value taken here goes back after super.onCreate; keep the two calls between.
        c_2 lifecycleViewInjector = c_2.a(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        c_2.a(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // No layout fallback here: if super returns null, b yields null for every id and every
        // field stays null.
        rootView26 = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        return rootView26;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases every view reference so the destroyed hierarchy is not kept alive by the
        // fragment.
        rootView26 = null;
        calendarView = null;
        prevButton = null;
        nextButton = null;
        loadingText = null;
        legendText = null;
        dateText = null;
        legendLayout = null;
        presentText = null;
        absentText = null;
        lateText = null;
        leaveText = null;
        halfDayText = null;
        onDutyText = null;
        otherText = null;
        totalDaysText = null;
        workingDaysText = null;
        presentCountText = null;
        absentCountText = null;
        lateCountText = null;
        leaveCountText = null;
        halfDayCountText = null;
        monthText = null;
        weekTotalText = null;
        presentMonthText = null;
        weekAbsentText = null;
        weekLateText = null;
        weekLeaveText = null;
        weekHalfDayText = null;
        weekOnDutyText = null;
        shortcutsText = null;
        attendanceList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleHelper.a((a_2) this);
    }

    @Override
    public void a(a_2 viewFinder) {
        this.calendarView = (CompactCalendarView) viewFinder.b(R.id.compactCalendarView);
        this.prevButton = (ImageView) viewFinder.b(R.id.imageViewPrev);
        this.nextButton = (ImageView) viewFinder.b(R.id.imageViewNext);
        this.loadingText = (TextView) viewFinder.b(R.id.textViewNoData);
        this.legendText = (TextView) viewFinder.b(R.id.textViewPleaseWait);
        this.dateText = (TextView) viewFinder.b(R.id.textViewMonth);
        this.legendLayout = (LinearLayout) viewFinder.b(R.id.layoutBottomRefresh);
        // The id on each line decides which view a field holds, not the field's name; presentText,
        // for one, holds textViewDays.
        this.presentText = (TextView) viewFinder.b(R.id.textViewDays);
        this.absentText = (TextView) viewFinder.b(R.id.textViewWorking);
        this.lateText = (TextView) viewFinder.b(R.id.textViewPresent);
        this.leaveText = (TextView) viewFinder.b(R.id.textViewLate);
        this.halfDayText = (TextView) viewFinder.b(R.id.textViewLeave);
        this.onDutyText = (TextView) viewFinder.b(R.id.textViewAbsent);
        this.otherText = (TextView) viewFinder.b(R.id.textViewYear);
        this.totalDaysText = (TextView) viewFinder.b(R.id.textViewWorkingYear);
        this.workingDaysText = (TextView) viewFinder.b(R.id.textViewPresentYear);
        this.presentCountText = (TextView) viewFinder.b(R.id.textViewLateYear);
        this.absentCountText = (TextView) viewFinder.b(R.id.textViewLeaveYear);
        this.lateCountText = (TextView) viewFinder.b(R.id.textViewAbsentYear);
        this.leaveCountText = (TextView) viewFinder.b(R.id.textViewHalfDayYear);
        this.halfDayCountText = (TextView) viewFinder.b(R.id.textViewOnDutyYear);
        this.monthText = (TextView) viewFinder.b(R.id.textViewCurrentMonth);
        this.weekTotalText = (TextView) viewFinder.b(R.id.textViewWorkingMonth);
        this.presentMonthText = (TextView) viewFinder.b(R.id.textViewPresentMonth);
        this.weekAbsentText = (TextView) viewFinder.b(R.id.textViewLateMonth);
        this.weekLateText = (TextView) viewFinder.b(R.id.textViewLeaveMonth);
        this.weekLeaveText = (TextView) viewFinder.b(R.id.textViewAbsentMonth);
        this.weekHalfDayText = (TextView) viewFinder.b(R.id.textViewHalfDayMonth);
        this.weekOnDutyText = (TextView) viewFinder.b(R.id.textViewOnDutyMonth);
        this.shortcutsText = (TextView) viewFinder.b(R.id.shortform);
        this.attendanceList = (RecyclerView) viewFinder.b(R.id.recyclerViewAttendance);
        // Each arrow gets its listener only if its view was found; prev calls refreshCalendar,
        // next calls releaseCalendar.
        ImageView imageView = this.prevButton;
        if (imageView != null) {
            imageView.setOnClickListener(new PrevMonthClickListener(this));
        }
        imageView = this.nextButton;
        if (imageView != null) {
            imageView.setOnClickListener(new NextMonthClickListener4(this));
        }
        // Runs after both arrows are wired.
        initViews();
    }
}
