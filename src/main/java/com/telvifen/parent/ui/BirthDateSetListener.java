/*
 * Handles the birth date chosen in a date picker: stores it in the fragment's shared calendar,
 * shows it as dd/MM/yyyy in dobInput, and writes the age up to today into genderSpacerInput as a
 * short string.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.common.DateDifference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class BirthDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AdmissionRequestFragment2 fragment;

    BirthDateSetListener(AdmissionRequestFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
        // unchanged.
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        fragment.dobInput.setText(sdf.format(fragment.calendar.getTime()));
        DateDifference diff = DateDifference.between(fragment.calendar, Calendar.getInstance());
        AppLogger.logDebug("AgeCalc", "Age: " + diff.getYears() + " Years " + diff.getMonths() + " Months " + diff.getDays() + " Days");
        // Zero parts are left out: 2 years, 3 months and 0 days gives "2y 3m " with a trailing
        // space, and a date of today gives an empty string.
        String age="";
        if(diff.getYears()!=0) {
            age = diff.getYears() + "y ";
        }
        if(diff.getMonths()!=0) {
            age += diff.getMonths() + "m ";
        }
        if(diff.getDays()!=0) {
            age += diff.getDays() + "d";
        }
        fragment.genderSpacerInput.setText(age);
    }
}
