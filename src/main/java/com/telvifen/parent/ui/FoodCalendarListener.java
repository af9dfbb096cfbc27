/*
 * Keeps FoodFragment's date label, calendar, month, year and static selectedDate in step with the
 * compact calendar. Scrolling to a month updates all of these and then calls renderFood and
 * refreshFood. Tapping a day updates only the label and selectedDate, notifies the adapter and
 * scrolls the list to that day's first entry.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Food;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.util.Calendar;
import java.util.Date;

class FoodCalendarListener implements CompactCalendarView.CompactCalendarViewListener {
   final FoodFragment owner;

   FoodCalendarListener(FoodFragment fragment) {
      this.owner = fragment;
   }

   public void onMonthScroll(Date date) {
      this.owner.textViewDate.setText(this.owner.displayDateFormat.format(date));
      this.owner.calendar.setTime(date);
      FoodFragment fragment = this.owner;
      // Calendar.MONTH counts from zero, so 1 is added: a date in March gives month "3". Month and
      // year are both kept as strings.
      fragment.month = "" + (fragment.calendar.get(Calendar.MONTH) + 1);
      fragment = this.owner;
      fragment.year = "" + fragment.calendar.get(Calendar.YEAR);
      // selectedDate is static, so every FoodFragment shares it. It is formatted with dateFormat,
      // the same form the day-click loop compares against food dates.
      FoodFragment.selectedDate = this.owner.dateFormat.format(date);
      this.owner.renderFood();
      this.owner.refreshFood();
   }

   public void onDayClick(Date date) {
      this.owner.textViewDate.setText(this.owner.displayDateFormat.format(date));
      FoodFragment.selectedDate = this.owner.dateFormat.format(date);
      this.owner.adapter.notifyDataSetChanged();

      // Scroll to the first entry of the selected day.
      for(int i = 0; i < this.owner.foods.size(); ++i) {
         // The comparison ignores case. If no food has the selected date, the loop ends without
         // scrolling.
         if (((Food)this.owner.foods.get(i)).getFoodDate().equalsIgnoreCase("" + FoodFragment.selectedDate)) {
            this.owner.recyclerView.smoothScrollToPosition(i);
            break;
         }
      }

   }
}
