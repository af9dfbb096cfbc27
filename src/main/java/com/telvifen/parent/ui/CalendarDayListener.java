/*
 * Keeps an EventFragment in step with its compact calendar. Scrolling to a month updates the
 * header, the selected date, and the month and year strings, then reloads events. Clicking a day
 * updates the header and the selected date, then scrolls the event list to that day's first event.
 */
package com.telvifen.parent.ui;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Date;

class CalendarDayListener implements CompactCalendarView.CompactCalendarViewListener {
    final EventFragment owner;

    CalendarDayListener(EventFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onMonthScroll(Date date) {
        EventFragment fragment = this.owner;
        fragment.monthLabel.setText(fragment.monthNameFormat.format(date));
        // selectedDate is static, so every EventFragment sees the value set here.
        EventFragment.selectedDate = this.owner.dateFormat.format(date);
        this.owner.calendar.setTime(date);
        EventFragment target = this.owner;
        // Read as Calendar fields, 2 is MONTH, counted from 0, and 1 is YEAR. A March date gives
        // 2, so month becomes "3", with no leading zero.
        StringBuilder builder = new StringBuilder("" + (1 + this.owner.calendar.get(2)));
        builder.append("");
        target.month = builder.toString();
        target = this.owner;
        builder = new StringBuilder("");
        builder.append(this.owner.calendar.get(1));
        builder.append("");
        target.year = builder.toString();
        // Both calls run after month and year are updated, so any use of those fields sees the new
        // month.
        this.owner.refreshEvents();
        this.owner.fetchEvents();
    }

    @Override
    public void onDayClick(Date date) {
        EventFragment fragment = this.owner;
        fragment.monthLabel.setText(fragment.displayDateFormat.format(date));
        EventFragment.selectedDate = this.owner.dateFormat.format(date);
        this.owner.adapter.notifyDataSetChanged();
        // If nothing matches, the list stays where it is. With several matches the first one
        // wins. The comparison ignores case.
        int index = 0;

        // Scroll the list to the event matching the chosen day.
        while (index < this.owner.events.size()) {
            EventFragment current = this.owner;
            StringBuilder builder = new StringBuilder();
            builder.append(EventFragment.selectedDate);
            builder.append("");
            // Event start dates must be stored in the same format as dateFormat produces, or no
            // row ever matches.
            if (current.events.get(index).getEventStartDate().equalsIgnoreCase(builder.toString())) {
                this.owner.eventList.smoothScrollToPosition(index);
                break;
            }

            ++index;
        }

    }
}
