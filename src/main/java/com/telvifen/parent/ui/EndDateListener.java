/*
 * Handles the second date picker on the CityFragment form by storing the chosen day and showing it
 * as dd-MM-yyyy text.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Same as StartDateListener but fills anniversaryText; both write to the shared fragment.calendar.
 */
class EndDateListener implements DatePickerDialog.OnDateSetListener
{

    final CityFragment fragment;

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month j is
        // zero-based like Calendar's, so it passes through unchanged, and the time fields keep
        // their old values.
        fragment.calendar.set(1, i);
        fragment.calendar.set(2, j);
        fragment.calendar.set(5, k);
        String strDateFormat = "dd-MM-yyyy";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(strDateFormat);
        java.util.Date date = fragment.calendar.getTime();
        String strToday = simpledateformat.format(date);
        fragment.anniversaryText.setText(strToday);
    }

    EndDateListener(CityFragment cityfragment)
    {
        fragment = cityfragment;
    }
}
