/*
 * Captures the generic type Collection<ExamResult> for Gson and keeps the ParentDatabaseHelper
 * passed in.
 */
package com.telvifen.parent.common;

import com.telvifen.parent.model.ExamResult;

import java.util.Collection;

class ExamResultListToken extends com.google.gson.reflect.TypeToken<Collection<ExamResult>> {
    final ParentDatabaseHelper owner;

    ExamResultListToken(ParentDatabaseHelper owner) {
        this.owner = owner;
    }
}
