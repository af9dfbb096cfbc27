/*
 * Handles the to-date picker for a new leave request. It stores the picked day in toDateCalendar,
 * then shows it and saves it in toDate as dd-MM-yyyy text, leaving the from-date untouched.
 */
package com.telvifen.parent;

import android.widget.DatePicker;

import java.text.SimpleDateFormat;

class LeaveDateSetListenerB
    implements android.app.DatePickerDialog.OnDateSetListener
{

    LeaveDateSetListenerB(NewLeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.toDateCalendar.set(java.util.Calendar.YEAR, year);
        activity.toDateCalendar.set(java.util.Calendar.MONTH, monthOfYear);
        activity.toDateCalendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        // Day first, then month, then a four-digit year, the same pattern the from-date listener
        // uses, so both stored strings compare alike.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String formatddate = sdf.format(activity.toDateCalendar.getTime());
        activity.toDateValue.setText(formatddate);
        activity.toDate = formatddate;
    }

    final NewLeaveActivity activity;
}
