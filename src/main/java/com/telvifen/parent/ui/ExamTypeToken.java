/*
 * Gson type token for Collection<ExamSchedule>. The field holds the FetchExamScheduleTask that
 * created it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.ExamSchedule;

import java.util.Collection;

import com.google.gson.reflect.TypeToken;

class ExamTypeToken extends TypeToken<Collection<ExamSchedule>> {
    final ExamScheduleFragment.FetchExamScheduleTask owner;

    ExamTypeToken(ExamScheduleFragment.FetchExamScheduleTask fetchExamScheduleTask) {
        this.owner = fetchExamScheduleTask;
    }
}
