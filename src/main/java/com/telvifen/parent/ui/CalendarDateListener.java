/*
 * Keeps CalendarFragment4 in step with its CompactCalendarView callbacks. A month scroll updates
 * the month label, the month and year strings and the selected date, then calls populateCalendar
 * and loadCalendar. A day tap only updates the selected date and calls showSelectedDayEvents.
 */
package com.telvifen.parent.ui;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Date;

class CalendarDateListener
	implements CompactCalendarView.CompactCalendarViewListener
{

	final CalendarFragment4 fragment;

	CalendarDateListener(CalendarFragment4 calendarfragment4) {
		super();
		fragment = calendarfragment4;
	}

	@Override
	public void onMonthScroll(Date date) {
		fragment.monthView.setText(fragment.monthFormat.format(date));
		// The shared fragment.calendar is moved to the new date, so the month and year below are
		// read from it.
		fragment.calendar.setTime(date);
		fragment.month = (new StringBuilder()).append(fragment.calendar.get(2) + 1).append("").toString();
		fragment.year = (new StringBuilder()).append(fragment.calendar.get(1)).append("").toString();
		fragment.dateView.setText(fragment.dayFormat.format(date));
		fragment.selectedDate = fragment.dateFormat.format(date);
		fragment.populateCalendar();
		fragment.loadCalendar();
	}

	@Override
	public void onDayClick(Date date) {
		fragment.dateView.setText(fragment.dayFormat.format(date));
		fragment.selectedDate = fragment.dateFormat.format(date);
		fragment.showSelectedDayEvents();
	}
}
