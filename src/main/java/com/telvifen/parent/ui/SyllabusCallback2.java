/*
 * Gson TypeToken subclass that captures Collection<Syllabus>, so getType() keeps the element type
 * for parsing; it holds the given sync task.
 */
package com.telvifen.parent.ui;

import com.telvifen.parent.model.Syllabus;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

class SyllabusCallback2 extends TypeToken<Collection<Syllabus>> {

    final SyllabusFragment.SyllabusSyncTask syllabusLoadTask;
    SyllabusCallback2(SyllabusFragment.SyllabusSyncTask syllabusLoadTask) {
        this.syllabusLoadTask = syllabusLoadTask;
    }
}
