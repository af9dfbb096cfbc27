/*
 * Handles a picked birth date. It stores the date in the owning fragment's calendar, shows it as
 * dd/MM/yyyy in the date field, and writes the age up to today into the student id field as
 * compact text.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.DateDifference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthDateListener implements DatePickerDialog.OnDateSetListener {
    final AdmissionRequestFragment owner;

    BirthDateListener(AdmissionRequestFragment fragment) {
        owner = fragment;
    }


    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
        owner.calendar.set(Calendar.YEAR, year);
        owner.calendar.set(Calendar.MONTH, monthOfYear);
        owner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        owner.dobInput.setText(sdf.format(owner.calendar.getTime()));

        Calendar c = Calendar.getInstance();

        DateDifference dateDiff = DateDifference.between(owner.calendar, c);

        AppLogger.logDebug("MARIK", "Age: " + dateDiff.getYears() + " Years " + dateDiff.getMonths() + " Months " + dateDiff.getDays() + " Days");

        // Zero parts are skipped: 5 years, 0 months and 3 days gives "5y 3d", and a date of today
        // gives an empty string.
        String stage = "";

        if (dateDiff.getYears() != 0) {
            stage = stage + dateDiff.getYears() + "y ";
        }
        if (dateDiff.getMonths() != 0) {
            stage = stage + dateDiff.getMonths() + "m ";
        }
        if (dateDiff.getDays() != 0) {
            stage = stage + dateDiff.getDays() + "d";
        }
        owner.studentIdInput.setText(stage);
    }
}
