/*
 * Keeps AttendanceFragment's shown date, month, year and selected day in step with the compact
 * calendar view. A month scroll updates every date field and reloads attendance for the new month.
 * A day click updates only the date fields, then filters the fragment's loaded records for that
 * day into a new adapter.
 */
package com.telvifen.parent.ui;

import android.view.View;

import com.telvifen.parent.adapter.AttendanceAdapter;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Forwards the calendar view's callbacks to AttendanceFragment and updates its fields directly.
 */
class CalendarListener implements CompactCalendarView.CompactCalendarViewListener {
    final AttendanceFragment fragment;

    CalendarListener(AttendanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMonthScroll(Date dateClicked) {

        fragment.dateText.setText(fragment.longDateFormat.format(dateClicked));
        fragment.calendar.setTime(dateClicked);

        // Calendar.MONTH is zero-based, and the addition runs before the string join, so January
        // gives 0 + 1 = "1", with no leading zero.
        fragment.monthNumber = fragment.calendar.get(Calendar.MONTH) + 1 + "";
        fragment.yearNumber = fragment.calendar.get(Calendar.YEAR) + "";

        // Static field, shared by every AttendanceFragment instance.
        AttendanceFragment.currentDate = fragment.isoDateFormat.format(dateClicked);
        fragment.selectedDate = fragment.dayFormat.format(dateClicked);

        // Both calls run after monthNumber and yearNumber are updated, so they see the new month.
        fragment.populateAttendance();
        fragment.loadAttendance();
    }

    /**
     * fragment.calendar, monthNumber and yearNumber are left unchanged here.
     */
    @Override
    public void onDayClick(Date firstDayOfNewMonth) {

        fragment.dateText.setText(fragment.longDateFormat.format(firstDayOfNewMonth));
        AttendanceFragment.currentDate = fragment.isoDateFormat.format(firstDayOfNewMonth);
        fragment.selectedDate = fragment.dayFormat.format(firstDayOfNewMonth);

        // set Adapter
        List attendance = new ArrayList();

        for (int i = 0; i < fragment.attendanceRecords.size(); i++) {
            // A record matches only when its date string equals selectedDate in dayFormat's
            // layout, ignoring case.
            if (fragment.attendanceRecords.get(i).getDate().equalsIgnoreCase(fragment.selectedDate + "")) {
                attendance.add(fragment.attendanceRecords.get(i));
            }
        }

        if (attendance.size() > 0) {
            fragment.attendanceList.setVisibility(View.VISIBLE);
            fragment.attendanceList.setAdapter(new AttendanceAdapter(fragment.getActivity(), attendance));
        } else {
            fragment.attendanceList.setVisibility(View.GONE);
        }
    }
}
