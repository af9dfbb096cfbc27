/*
 * Handles the first date picker on the CityFragment form by saving the chosen day and showing it
 * as zero-padded dd-MM-yyyy text.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;

/**
 * Writes the picked date into fragment.calendar and shows it in dobText. EndDateListener
 * writes to the same calendar.
 */
class StartDateListener implements DatePickerDialog.OnDateSetListener
{

    final CityFragment fragment;

    @Override
    public void onDateSet(DatePicker datepicker, int i, int j, int k)
    {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. DatePicker months are
        // zero-based like Calendar's, so j needs no adjustment, and the hour and minute stay as
        // they were.
        fragment.calendar.set(1, i);
        fragment.calendar.set(2, j);
        fragment.calendar.set(5, k);
        String strDateFormat = "dd-MM-yyyy";
        SimpleDateFormat simpledateformat = new SimpleDateFormat(strDateFormat);
        java.util.Date date = fragment.calendar.getTime();
        String strToday = simpledateformat.format(date);
        fragment.dobText.setText(strToday);
    }

    StartDateListener(CityFragment cityfragment)
    {
        fragment = cityfragment;
    }
}
