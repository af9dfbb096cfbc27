/*
 * Captures the generic type Collection<Exam> so Gson can turn a JSON array into exams, and keeps a
 * reference to the sync task that creates it.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Exam;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class ExamListTypeToken extends TypeToken<Collection<Exam>> {
    final ExamResultFragment2.SyncExamResultsTask owner;

    ExamListTypeToken(ExamResultFragment2.SyncExamResultsTask owner) {
        this.owner = owner;
    }
}
