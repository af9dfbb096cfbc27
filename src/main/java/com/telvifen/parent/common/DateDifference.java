package com.telvifen.parent.common;

import java.util.Calendar;

/**
 * Whole years, months and days from one date to a later one. For example, 10/01/2015 to
 * 13/03/2020 gives 5 years, 2 months and 3 days.
 */
public class DateDifference {

	int years;
	int months;
	int days;

	public static DateDifference between(Calendar from, Calendar to) {
		DateDifference difference = new DateDifference();
		difference.years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
		difference.months = to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
		difference.days = to.get(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH);
		if (difference.days < 0) {
			// Count the rest of the month before the end date (none when it is shorter than the
			// start day), then the days of the end month: 31/01 to 01/03 is 1 month and 1 day.
			Calendar previousMonth = (Calendar) to.clone();
			previousMonth.set(Calendar.DAY_OF_MONTH, 1);
			previousMonth.add(Calendar.MONTH, -1);
			difference.days = Math.max(0, previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH) - from.get(Calendar.DAY_OF_MONTH)) + to.get(Calendar.DAY_OF_MONTH);
			difference.months--;
		}
		if (difference.months < 0) {
			difference.months += 12;
			difference.years--;
		}
		return difference;
	}

	public int getYears() {
		return years;
	}

	public int getMonths() {
		return months;
	}

	public int getDays() {
		return days;
	}
}
