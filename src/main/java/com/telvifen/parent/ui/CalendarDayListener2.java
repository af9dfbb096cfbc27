/*
 * Keeps HolidayFragment in step with its compact calendar. Scrolling to a month updates the label,
 * the month and year strings and the shared static currentDate, then reloads holidays. Tapping a
 * day updates the label and currentDate, refreshes the list, and scrolls it to the first holiday
 * whose range covers that day.
 */
package com.telvifen.parent.ui;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.telvifen.parent.common.AppUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

class CalendarDayListener2 implements CompactCalendarView.CompactCalendarViewListener {
  final HolidayFragment fragment;

  CalendarDayListener2(HolidayFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMonthScroll(Date firstDayOfNewMonth) {
    fragment.monthLabel.setText(fragment.monthFormat.format(firstDayOfNewMonth));
    fragment.calendar.setTime(firstDayOfNewMonth);
    // Calendar.MONTH counts from 0, so March gives 2 and is stored as "3".
    fragment.monthValue = "" + (fragment.calendar.get(Calendar.MONTH) + 1);
    fragment.yearValue = "" + fragment.calendar.get(Calendar.YEAR);
    // currentDate is static, so the value is shared by every HolidayFragment instance.
    HolidayFragment.currentDate = fragment.isoDateFormat.format(firstDayOfNewMonth);
    fragment.fetchHolidays();
  }

  @Override
  public void onDayClick(Date dateClicked) {
    fragment.monthLabel.setText(fragment.headerDateFormat.format(dateClicked));
    HolidayFragment.currentDate = fragment.isoDateFormat.format(dateClicked);
    fragment.holidayAdapter.notifyDataSetChanged();
    // Scroll to the first holiday whose date range contains the current date
    for (int i = 0; i < fragment.holidays.size(); i++) {
      // Each holiday's from and to dates expand into a list of date strings. A match needs those
      // strings in the same format that isoDateFormat produced for currentDate.
      List<String> datesFromRage =
          AppUtils.getDatesBetween(
              fragment.holidays.get(i).getStudentHolidayFromDate(),
              fragment.holidays.get(i).getStudentHolidayToDate());
      boolean result = false;
      for (int j = 0; j < datesFromRage.size(); j++) {
        if (HolidayFragment.currentDate.equalsIgnoreCase(datesFromRage.get(j))) {
          fragment.recyclerView.smoothScrollToPosition(i);
          result = true;
          break;
        }
      }

      // Stops at the first holiday that contains the date, so the earlier row wins when ranges
      // overlap.
      if (result) {
        fragment.recyclerView.smoothScrollToPosition(i);
        break;
      }
    }
  }
}
