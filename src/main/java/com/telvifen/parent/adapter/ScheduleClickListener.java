/*
 * Click handler fixed to one row of an ExamScheduleAdapter; on click it reads that row's exam name
 * and description from the adapter's examSchedules list and passes them with the adapter's
 * activity to showExamDescription.
 */
package com.telvifen.parent.adapter;

import android.view.View;

import com.telvifen.parent.model.ExamSchedule;

class ScheduleClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so if the list changes the click reads whatever now sits at this
     * index.
     */
    final int position;
    final ExamScheduleAdapter adapter;

    ScheduleClickListener(ExamScheduleAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        this.adapter.showExamDescription(this.adapter.activity,
                ((ExamSchedule) this.adapter.examSchedules.get(this.position)).getExamName(),
                ((ExamSchedule) this.adapter.examSchedules.get(this.position)).getExamDescription());
    }
}
