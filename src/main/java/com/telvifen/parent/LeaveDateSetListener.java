/*
 * Handles the from-date picker for a new leave request. It writes the picked day into the
 * activity's fromDateCalendar, shows it as dd-MM-yyyy text and stores the same text in fromDate.
 */
package com.telvifen.parent;

import android.widget.DatePicker;

import com.telvifen.prkhatiwala.parent.R;

import java.text.SimpleDateFormat;

class LeaveDateSetListener
    implements android.app.DatePickerDialog.OnDateSetListener
{

    LeaveDateSetListener(NewLeaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.fromDateCalendar.set(java.util.Calendar.YEAR, year);
        // monthOfYear from the picker is zero-based, as Calendar.MONTH is, so it is stored
        // unchanged: 0 means January.
        activity.fromDateCalendar.set(java.util.Calendar.MONTH, monthOfYear);
        activity.fromDateCalendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        String formatddate = sdf.format(activity.fromDateCalendar.getTime());
        activity.fromDateValue.setText(formatddate);
        // A new start date resets the end date: the label returns to the select-date prompt,
        // toDateCalendar restarts at now and toDate is cleared, so an earlier end date is never
        // kept.
        activity.toDateValue.setText(activity.getString(R.string.selectDate));
        activity.toDateCalendar = java.util.Calendar.getInstance();
        activity.fromDate = formatddate;
        activity.toDate = "";
    }

    final NewLeaveActivity activity;
}
