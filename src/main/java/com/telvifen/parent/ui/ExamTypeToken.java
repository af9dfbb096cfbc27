package com.telvifen.parent.ui;

import com.telvifen.parent.model.ExamSchedule;

import java.util.Collection;

import c.c.c.c.a_2;

/**
 * Supplies the Collection<ExamSchedule> list type for FetchExamScheduleTask's response parsing.
 */
class ExamTypeToken extends a_2<Collection<ExamSchedule>> {
    final ExamScheduleFragment.FetchExamScheduleTask owner;

    ExamTypeToken(ExamScheduleFragment.FetchExamScheduleTask fetchExamScheduleTask) {
        this.owner = fetchExamScheduleTask;
    }
}
