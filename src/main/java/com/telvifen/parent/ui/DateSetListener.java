/*
 * Writes a picked date into StudentProfileEditFragment's calendar and shows it in the
 * date-of-birth field.
 */
package com.telvifen.parent.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final StudentProfileEditFragment dateOwner;

    DateSetListener(StudentProfileEditFragment dateOwner) {
        this.dateOwner = dateOwner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.dateOwner.calendar.set(Calendar.YEAR, year);
        // DatePicker months are zero-based, as Calendar.MONTH expects, so no offset is applied.
        this.dateOwner.calendar.set(Calendar.MONTH, monthOfYear);
        this.dateOwner.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Shown as a zero-padded day, then month, then four-digit year, joined by hyphens; the
        // calendar's time-of-day fields are left as they were.
        this.dateOwner.dobText.setText(new SimpleDateFormat("dd-MM-yyyy").format(this.dateOwner.calendar.getTime()));
    }
}
