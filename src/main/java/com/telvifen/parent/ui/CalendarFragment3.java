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

public final class CalendarFragment3 extends AttendanceFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by onCreateView and the only source for view lookups. It is null before
     * onCreateView and after onDestroyView.
     */
    private View contentView;

    /**
     * Each fragment instance has its own notifier, so notifyViewChanged reaches only the listeners
     * registered during this instance's onCreate.
     */
    private final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    private void registerInjector(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null while no view exists, and the arrow wiring in onViewChanged guards against
        // that. Otherwise the unchecked cast to T fails at the assignment if the id names a
        // different view type.
        return (contentView == null) ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must come before registerInjector, so this object registers on lifecycleHelper
        // rather than on whichever notifier was current. The swap is undone once super.onCreate
        // returns.
        OnViewChangedNotifier lifecycleViewInjector = OnViewChangedNotifier.replaceNotifier(this.lifecycleHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lifecycleViewInjector);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // There is no fallback here. If the superclass returns null, contentView stays null and
        // every lookup in onViewChanged yields null, so all fields stay null.
        contentView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Every field bound in onViewChanged is cleared, so none keeps the destroyed hierarchy
        // reachable. All of them are bound again on the next onViewCreated.
        contentView = null;
        calendarView = null;
        prevButton = null;
        nextButton = null;
        noDataText = null;
        pleaseWaitText = null;
        dateText = null;
        legendLayout = null;
        daysText = null;
        workingText = null;
        presentText = null;
        lateText = null;
        leaveText = null;
        absentText = null;
        yearText = null;
        workingYearText = null;
        presentYearText = null;
        lateYearText = null;
        leaveYearText = null;
        absentYearText = null;
        halfDayYearText = null;
        onDutyYearText = null;
        monthText = null;
        workingMonthText = null;
        presentMonthText = null;
        lateMonthText = null;
        leaveMonthText = null;
        absentMonthText = null;
        halfDayMonthText = null;
        onDutyMonthText = null;
        shortcutsText = null;
        attendanceList = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow super.onViewCreated. This call is what triggers onViewChanged, and so the
        // field binding.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Each field takes the view carrying the id on its line. For example, dateText is the view
        // with id textViewMonth and legendLayout the one with id layoutBottomRefresh, so layout id
        // changes must be matched here.
        this.calendarView = (CompactCalendarView) viewFinder.internalFindViewById(R.id.compactCalendarView);
        this.prevButton = (ImageView) viewFinder.internalFindViewById(R.id.imageViewPrev);
        this.nextButton = (ImageView) viewFinder.internalFindViewById(R.id.imageViewNext);
        this.noDataText = (TextView) viewFinder.internalFindViewById(R.id.textViewNoData);
        this.pleaseWaitText = (TextView) viewFinder.internalFindViewById(R.id.textViewPleaseWait);
        this.dateText = (TextView) viewFinder.internalFindViewById(R.id.textViewMonth);
        this.legendLayout = (LinearLayout) viewFinder.internalFindViewById(R.id.layoutBottomRefresh);
        this.daysText = (TextView) viewFinder.internalFindViewById(R.id.textViewDays);
        this.workingText = (TextView) viewFinder.internalFindViewById(R.id.textViewWorking);
        this.presentText = (TextView) viewFinder.internalFindViewById(R.id.textViewPresent);
        this.lateText = (TextView) viewFinder.internalFindViewById(R.id.textViewLate);
        this.leaveText = (TextView) viewFinder.internalFindViewById(R.id.textViewLeave);
        this.absentText = (TextView) viewFinder.internalFindViewById(R.id.textViewAbsent);
        this.yearText = (TextView) viewFinder.internalFindViewById(R.id.textViewYear);
        this.workingYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewWorkingYear);
        this.presentYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewPresentYear);
        this.lateYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewLateYear);
        this.leaveYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewLeaveYear);
        this.absentYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewAbsentYear);
        this.halfDayYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewHalfDayYear);
        this.onDutyYearText = (TextView) viewFinder.internalFindViewById(R.id.textViewOnDutyYear);
        this.monthText = (TextView) viewFinder.internalFindViewById(R.id.textViewCurrentMonth);
        this.workingMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewWorkingMonth);
        this.presentMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewPresentMonth);
        this.lateMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewLateMonth);
        this.leaveMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewLeaveMonth);
        this.absentMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewAbsentMonth);
        this.halfDayMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewHalfDayMonth);
        this.onDutyMonthText = (TextView) viewFinder.internalFindViewById(R.id.textViewOnDutyMonth);
        this.shortcutsText = (TextView) viewFinder.internalFindViewById(R.id.shortform);
        this.attendanceList = (RecyclerView) viewFinder.internalFindViewById(R.id.recyclerViewAttendance);
        ImageView imageView = this.prevButton;
        // If the layout has no previous-arrow image, no listener is attached and the fragment
        // carries on. Clicks on it reach refreshCalendar through PrevMonthClickListener.
        if (imageView != null) {
            imageView.setOnClickListener(new PrevMonthClickListener(this));
        }
        imageView = this.nextButton;
        // The same guard applies to the next-arrow image. Its listener, NextMonthClickListener4,
        // calls releaseCalendar.
        if (imageView != null) {
            imageView.setOnClickListener(new NextMonthClickListener4(this));
        }
        // Runs last so initViews can rely on both the bound fields and the attached listeners.
        initViews();
    }
}
